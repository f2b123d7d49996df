/*
 * Finishes a fragment's animation. When the Animator ends, it releases the view from the
 * container's pending transition and clears the animator stored on the fragment. If the view has
 * already left the container, it asks the manager to move the fragment to the state it was waiting
 * to reach.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final FragmentTransitionManager manager;
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;

    public FragmentTransitionListener(FragmentTransitionManager manager, ViewGroup container, View view, Fragment fragment) {
        this.manager = manager;
        this.container = container;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.container.endViewTransition(this.view);
        Animator animator = fragment.getAnimator();
        fragment.setAnimator(null);
        // If the view is still attached, or the animator had already been cleared, no state change
        // is made.
        if (animator != null && this.container.indexOfChild(this.view) < 0) {
            manager.moveToState(fragment, fragment.getStateAfterAnimating(),
                    0, 0, false);
        }
    }
}
