/*
 * Merges the per-view animator callbacks of an AnimatorGroup into one start and one end
 * notification. The first start goes to the owner's listener. The end goes out only after as many
 * ends as the owner has animators, and reset then runs.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class AnimatorCounterListener extends ViewPropertyAnimatorListenerAdapter {
    public final AnimatorGroup owner;
    public boolean endNotified = false;
    public int endCount = 0;

    public AnimatorCounterListener(AnimatorGroup owner) {
        this.owner = owner;
    }

    /**
     * Resets the counters and tells the owner that all animations have ended.
     */
    public void reset() {
        endCount = 0;
        endNotified = false;
        owner.onAllAnimationsEnded();
    }

    @Override
    public void onAnimationStart(View view) {
        // The flag guards the start notification, so later starts are ignored until reset clears
        // it.
        if (endNotified) {
            return;
        }
        endNotified = true;
        if (owner.mListener != null) {
            owner.mListener.onAnimationStart(null);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        endCount++;
        // With three animators, only the third end fires the listener and resets the counters.
        if (endCount == owner.mAnimators.size()) {
            if (owner.mListener != null) {
                owner.mListener.onAnimationEnd(null);
            }
            reset();
        }
    }
}
