/*
 * Transition listener that holds up to three transition objects (enter, exit and shared), each
 * with its view list. When the observed transition starts, it calls support.a for each non-null
 * transition, passing that transition's list and null. When the transition ends, it removes
 * itself, so it reacts to a single run.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import java.util.ArrayList;

public class FragmentTransitionListener2 extends BaseTransitionListener {
    public final FragmentTransitionSupport support;
    public final Object enterTransition;
    public final ArrayList enterViews;
    public final Object exitTransition;
    public final ArrayList exitViews;
    public final Object sharedTransition;
    public final ArrayList sharedViews;

    public FragmentTransitionListener2(FragmentTransitionSupport support, Object enterTransition, ArrayList enterViews, Object exitTransition, ArrayList exitViews, Object sharedTransition, ArrayList sharedViews) {
        this.support = support;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        this.exitTransition = exitTransition;
        this.exitViews = exitViews;
        this.sharedTransition = sharedTransition;
        this.sharedViews = sharedViews;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // Because the listener removes itself here, a later run of the same transition does not
        // reach onTransitionStart unless the listener is added again.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        // Null transitions are skipped; their view lists are passed on without a null check.
        if (this.enterTransition != null) {
            this.support.a(this.enterTransition, this.enterViews, (ArrayList) null);
        }

        if (this.exitTransition != null) {
            this.support.a(this.exitTransition, this.exitViews, (ArrayList) null);
        }

        if (this.sharedTransition != null) {
            this.support.a(this.sharedTransition, this.sharedViews, (ArrayList) null);
        }

    }
}
