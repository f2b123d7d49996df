/*
 * Transition listener that, when the transition starts, hands the enter, exit and shared targets
 * with their view lists to TransitionImpl.setTargets. Each target is handled only if it is
 * non-null, and they are applied in the order enter, exit, shared. On end the listener removes
 * itself; pause, resume and cancel do nothing.
 */
package unnamed;

import android.transition.Transition;

import java.util.ArrayList;

public class TransitionSetListener implements Transition.TransitionListener {
    public final TransitionImpl impl;
    public final Object enterTarget;

   public final   ArrayList enterViews;
    public final Object exitTarget;
    public final ArrayList exitViews;
    public final Object sharedTarget;
    public final ArrayList  sharedViews;

    public TransitionSetListener(TransitionImpl impl, Object enterTarget, ArrayList enterViews, Object exitTarget, ArrayList exitViews, Object sharedTarget, ArrayList sharedViews) {
        this.impl = impl;
        this.enterTarget = enterTarget;
        this.enterViews = enterViews;
        this.exitTarget = exitTarget;
        this.exitViews = exitViews;
        this.sharedTarget = sharedTarget;
        this.sharedViews = sharedViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (this.enterTarget != null) {
            // The third argument is null in all three setTargets calls.
            impl.setTargets(this.enterTarget, this.enterViews, null);
        }

        if (this.exitTarget != null) {
            impl.setTargets(this.exitTarget, this.exitViews, null);
        }

        if (this.sharedTarget != null) {
            impl.setTargets(this.sharedTarget, this.sharedViews, null);
        }

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself on end stops this listener from being called again by the same
        // transition.
        transition.removeListener(this);
    }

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
