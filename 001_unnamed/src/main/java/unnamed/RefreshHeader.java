/*
 * Contract for a refresh-layout header. The layout reports initialization, pull and release
 * progress, animation start and finish to it, and the header supplies its view, colors, spinner
 * style and horizontal-drag support.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 刷新头部接口
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshHeader extends ThreeArgCallback {

    // Receives the header height and maximum drag height, the same pair later passed to
    // onReleasing and onStartAnimator.
    void onInitialized(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onPulling(float percent, int offset, int height);

    void onReleasing(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * @param refreshLayout 刷新布局
     * @param success 是否成功
     */
    int finish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * 设置主题颜色
     */
    void setPrimaryColors(@ColorInt int... primaryColors);

    boolean isHorizontalDragSupported();

    /** 获取视图 */
    @NonNull
    View getView();

    @NonNull
    TransitionMode getSpinnerStyle();

}
