/*
 * Transition listener that, when a transition ends, hides one view and shows a list of others. It
 * does nothing on start, cancel, pause or resume. Because it removes itself on end, each
 * registration acts at most once.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public class TransitionVisibilityListener implements Transition.TransitionListener {
    public final View hiddenView;
    public final ArrayList showViews;
    public final TransitionImpl impl;
    public TransitionVisibilityListener( TransitionImpl transitionImpl, View view, ArrayList views) {
        impl = transitionImpl;
        hiddenView = view;
        showViews = views;
    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Detaching happens before the visibility changes, so this listener gets no further
        // callbacks from this transition.
        transition.removeListener(this);
        // GONE also releases the view's layout space, unlike INVISIBLE.
        hiddenView.setVisibility(View.GONE);
        final int numShowViews = showViews.size();
        for (int i = 0; i < numShowViews; i++) {
            // The list is raw, so each element must be a View or the cast throws.
            View view = (View) showViews.get(i);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cancelled transition leaves all visibilities unchanged and the listener still attached.
     */
    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }
}
