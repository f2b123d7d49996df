/*
 * When the listener's fragment still has an animating-away value, clears it and has the transition
 * manager move the fragment to its after-animation state.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentAnimationEndRunnable implements Runnable {
    public final FragmentAnimationListener2 listener;

    public FragmentAnimationEndRunnable(FragmentAnimationListener2 fragmentAnimationListener) {
        this.listener = fragmentAnimationListener;
    }

    @Override
    public void run() {
        // Because of the null check, a second run, or a run after the value was cleared elsewhere,
        // does nothing.
        if (this.listener.fragment.getAnimatingAway() != null) {
            this.listener.fragment.setAnimatingAway(null);
            FragmentTransitionManager fragmentTransitionManager = this.listener.manager;
            Fragment fragment = this.listener.fragment;
            fragmentTransitionManager.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
