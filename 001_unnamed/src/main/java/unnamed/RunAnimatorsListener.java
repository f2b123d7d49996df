/*
 * When the transition it listens to ends, runs the animators of the stored transition and then
 * removes itself from the transition that ended, so it acts only once.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class RunAnimatorsListener extends TransitionListenerAdapter {
    public final TransitionSet transitionSet;
    public final Transition transition;

    public RunAnimatorsListener(final TransitionSet transitionSet, final Transition transition) {
        this.transitionSet = transitionSet;
        this.transition = transition;
    }

    @Override
    public void onTransitionEnd(@NonNull final Transition transition) {
        // this.transition is the stored transition to run, while the bare transition on the next
        // line is the parameter, the one that just ended; the two can be different objects.
        this.transition.runAnimators();
        transition.removeListener(this);
    }
}
