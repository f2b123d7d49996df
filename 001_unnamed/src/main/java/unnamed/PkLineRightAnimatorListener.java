/*
 * Feeds each animation frame's value into the right-hand proportion of a PkPostLineView and
 * redraws it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.module.mine.widget.PkPostLineView;

public class PkLineRightAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final PkPostLineView pkPostLineView;

    public PkLineRightAnimatorListener(PkPostLineView pkPostLineView) {
        this.pkPostLineView = pkPostLineView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a Float-valued animator such as ValueAnimator.ofFloat; any other type
        // throws ClassCastException.
        PkPostLineView.setRightProportion(pkPostLineView, (float) valueAnimator.getAnimatedValue());
        pkPostLineView.invalidate();
    }
}
