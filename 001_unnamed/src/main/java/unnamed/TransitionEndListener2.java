/*
 * Transition listener whose only active callback is d, which performs the view swap and detaches
 * the listener; a, b, c and e do nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import java.util.ArrayList;

/**
 * A {@link Transition.TransitionListener} that hides one view and makes the listed views visible
 * when the transition ends.
 */
public class TransitionEndListener2 implements Transition.TransitionListener {

    public final FragmentTransitionSupport fragmentTransitionSupport;
    public final View hiddenView;
    public final ArrayList visibleViews;

    public TransitionEndListener2(
            FragmentTransitionSupport fragmentTransitionSupport,
            View hiddenView,
            ArrayList visibleViews) {
        this.fragmentTransitionSupport = fragmentTransitionSupport;
        this.hiddenView = hiddenView;
        this.visibleViews = visibleViews;
    }

    @Override
    public void a(@NonNull Transition transition) {
        // NO-OP
    }

    @Override
    public void d(@NonNull Transition transition) {
        // The listener removes itself first, so a later run of the same transition will not repeat
        // the swap.
        transition.removeListener(this);
        hiddenView.setVisibility(View.GONE);
        // visibleViews is a raw list, so each element is cast to View, and an element of any other
        // type throws ClassCastException.
        int count = visibleViews.size();
        for (int i = 0; i < count; i++) {
            View view = (View) visibleViews.get(i);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void b(@NonNull Transition transition) {
        // NO-OP
    }

    @Override
    public void c(@NonNull Transition transition) {
        // NO-OP
    }

    @Override
    public void e(@NonNull Transition transition) {
        // NO-OP
    }

}
