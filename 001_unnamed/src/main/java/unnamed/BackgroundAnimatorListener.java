/*
 * Sets the host view's background to the app background color when an animator finishes normally,
 * but leaves it alone after the animator was cancelled.
 */
package unnamed;

import android.animation.Animator;

public class BackgroundAnimatorListener implements Animator.AnimatorListener {
    public boolean cancelled;
    public final FadeInImageTarget host;

    public BackgroundAnimatorListener(FadeInImageTarget host) {
        this.host = host;
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so this flag is what skips the color
        // change in that case.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            host.getView().setBackgroundColor(AppColors.BACKGROUND_COLOR);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
