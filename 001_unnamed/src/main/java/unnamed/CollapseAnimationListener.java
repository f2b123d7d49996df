/*
 * Handles a collapse animation for an ImageTransition. onAnimationStart and onAnimationEnd forward
 * to the transition's listener when one is set. The end handler also hides the overlay and the
 * view, removes views and resets the drag offset to 0, 0.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public class CollapseAnimationListener implements Animator.AnimatorListener {
    public final ImageTransition owner;

    public CollapseAnimationListener(ImageTransition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animatorSet) {
    }

    @Override
    public void onAnimationEnd(Animator animatorSet) {
        // Android also calls onAnimationEnd after onAnimationCancel, so this cleanup runs for a
        // cancelled animation too.
        ImageTransition.getOverlay(this.owner).setVisibility(View.GONE);
        ImageTransition.getView(this.owner).setVisibility(View.GONE);
        ImageTransition.removeViews(this.owner);
        ImageTransition.startDrag(this.owner, 0.0f, 0.0f);
        if (ImageTransition.getListener(this.owner) != null) {
            ImageTransition.getListener(this.owner).onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animatorSet) {
    }

    @Override
    public void onAnimationStart(Animator animatorSet) {
        if (ImageTransition.getListener(this.owner) != null) {
            ImageTransition.getListener(this.owner).onAnimationStart();
        }
    }
}
