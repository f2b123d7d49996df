/*
 * Bridges a ValueAnimator to a SmartRefreshLayout: each frame's animated Integer is unboxed and
 * passed to layout.XT.b with false as the second argument.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class RefreshAnimatorListener3 implements ValueAnimator.AnimatorUpdateListener {
    public final SmartRefreshLayout layout;

    public RefreshAnimatorListener3(SmartRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.XT.b(((Integer)animation.getAnimatedValue()).intValue(), false);
    }
}
