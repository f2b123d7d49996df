/*
 * Tracks a transition's running animators. An animator is added to the transition's
 * mCurrentAnimators when it starts, and when it ends it is removed from there and from the shared
 * pending-animator map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final Transition transition;
    public final ArrayMap pendingAnimators;

    public TransitionAnimatorListener(Transition transition, ArrayMap pendingAnimators) {
        this.transition = transition;
        this.pendingAnimators = pendingAnimators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The map is keyed by Animator instances. Removing an animator that is not in the map does
        // nothing.
        this.pendingAnimators.remove(animation);
        this.transition.mCurrentAnimators.remove(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.transition.mCurrentAnimators.add(animation);
    }
}
