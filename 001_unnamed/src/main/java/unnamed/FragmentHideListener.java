/*
 * Runs when a fragment's exit animation ends: it ends the container's pending transition for the
 * view, detaches itself from the animator, then gives the fragment's current view, if any,
 * visibility 8.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentHideListener extends AnimatorListenerAdapter {
    public final FragmentTransitionHost host;
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;

    public FragmentHideListener(FragmentTransitionHost host, ViewGroup container, View view, Fragment fragment) {
        this.host = host;
        this.container = container;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.container.endViewTransition(this.view);
        // Removing itself means that starting the same animator again will not call this listener
        // a second time.
        animation.removeListener(this);
        View v = this.fragment.mView;
        if (v != null) {
            v.setVisibility(8);
        }
    }
}
