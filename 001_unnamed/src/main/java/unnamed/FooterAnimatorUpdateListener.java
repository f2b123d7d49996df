/*
 * Per-frame animator callback that copies the animator's current float value into one slot of the
 * footer's animatedValues array, chosen by index, and asks the target view to redraw, so each
 * animator drives exactly one value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.huawei.fans.view.refresh.footer.BallPulseFooter;

/**
 * 动画
 */

public class FooterAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BallPulseFooter footer;
    public final int index;
    public final View targetView;

    public FooterAnimatorUpdateListener(BallPulseFooter footer, int index, View targetView) {
        this.footer = footer;
        this.index = index;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        footer.animatedValues[index] = (Float) valueAnimator.getAnimatedValue();
        // postInvalidate only queues a redraw, and unlike invalidate it may also be called from a
        // thread other than the UI thread.
        targetView.postInvalidate();
    }
}
