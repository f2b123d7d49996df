/*
 * Deferred step of a fragment shared-element transition. It captures both fragments, the pop flag,
 * the shared-element map, an optional target view and a Rect. When run, it notifies the fragments'
 * shared-element callbacks and then fills the Rect with the target view's on-screen bounds, which
 * serve as the transition epicentre.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable2 implements Runnable {

    public final TransitionImplBase transitionImpl;

    public final Fragment inFragment;

    public final boolean isPop;

    public final Fragment outFragment;

    public final View targetView;

    /**
     * Written in place by run(), so any other holder of this Rect sees the new bounds after the
     * runnable executes.
     */
    public final Rect epicenterRect;

    public final ArrayMap sharedElements;

    public  FragmentTransitionRunnable2(Fragment fragment,
                                               Fragment nextFragment,
                                               boolean isPop,
                                               ArrayMap sharedElements,
                                               View targetView,
                                               TransitionImplBase transitionImpl,
                                               Rect epicenterRect) {
        this.inFragment = fragment;
        this.outFragment = nextFragment;
        this.isPop = isPop;
        this.sharedElements = sharedElements;
        this.targetView = targetView;
        this.transitionImpl = transitionImpl;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public void run() {
        // The callbacks run before the bounds are measured; false is passed as the final flag.
        FragmentTransitionUtils.notifySharedElementCallbacks(inFragment, outFragment, isPop, sharedElements, false);
        // Without a target view, the Rect keeps whatever it held before.
        if (targetView != null) {
            transitionImpl.getBoundsOnScreen(targetView, epicenterRect);
        }
    }
}
