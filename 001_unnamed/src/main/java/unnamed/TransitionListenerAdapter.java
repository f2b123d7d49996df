/*
 * Implements every TransitionListener callback as an empty method. A subclass can therefore
 * override only the transition events it needs and inherit no-ops for the others.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {

    }

}
