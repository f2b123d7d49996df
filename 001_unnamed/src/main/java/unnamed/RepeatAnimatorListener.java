package unnamed;

import android.animation.Animator;

/**
 * Listens to animation notifications. Resets the rotation count on start and advances the state on each repeat.
 */
public class RepeatAnimatorListener implements Animator.AnimatorListener {

  public final ProgressDrawable outer;
  public final ProgressDrawable.State target;

  public RepeatAnimatorListener(ProgressDrawable progressDrawable, ProgressDrawable.State state) {
    this.outer = progressDrawable;
    this.target = state;
  }

  @Override public void onAnimationStart(Animator animation) {
    // Runs on every start, including the restart below, so counting always begins from 0.
    outer.rotationCount = 0;
  }

  @Override public void onAnimationEnd(Animator animation) {
  }

  @Override public void onAnimationRepeat(Animator animation) {
    // The finished cycle state (progress 1) is applied and stored before moving to the next color.
    outer.applyTransformation(1f, target, true);
    target.storeOriginals();
    target.goToNextColor();
    // When finishing is set, the flag is cleared and the animator is restarted at 1332 ms; its
    // start resets rotationCount.
    if (outer.finishing) {
      // Restart the animation once finishing was requested
      outer.finishing = false;
      animation.cancel();
      animation.setDuration(1332);
      animation.start();
      target.setShowArrow(false);
    } else {
      // One count is added per completed repeat.
      outer.rotationCount += 1.0f;
    }
  }

  @Override public void onAnimationCancel(Animator animation) {
  }
}
