package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.module.mine.widget.HeadZoomScrollView;

/**
 * Brings the zoomed head back to its base width: the extra width measured when the animation starts shrinks to 0
 * as the animated fraction goes from 0 to 1.
 */
public class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeadZoomScrollView view;
    private final float extraWidth;

    public ZoomUpdateListener(HeadZoomScrollView view) {
        this.view = view;
        this.extraWidth = view.zoomView.getMeasuredWidth() - view.zoomWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setZoom(extraWidth - extraWidth * (float) animation.getAnimatedValue());
    }
}
