/*
 * Drives a PkPostLineView's left proportion from a running animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.module.mine.widget.PkPostLineView;

public class PkLineAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final PkPostLineView view;

    public PkLineAnimatorListener(PkPostLineView view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animated value must be a Float, as from a float-valued animator, or the cast fails.
        // invalidate then redraws the view with the new proportion.
        PkPostLineView.setLeftProportion(view, (Float)valueAnimator.getAnimatedValue());
        view.invalidate();
    }
}
