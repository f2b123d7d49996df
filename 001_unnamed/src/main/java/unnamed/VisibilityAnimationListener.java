package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its fade-out animation ends.
 */
public class VisibilityAnimationListener implements Animation.AnimationListener {
    public final View view;

    public VisibilityAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
