/*
 * Hands back the rectangle given at construction as the epicenter for any transition that asks,
 * without looking at the transition. The same Rect object is returned each time, so later changes
 * to it are seen.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

/**
 * Supplies a fixed epicenter rectangle to a transition.
 */
public class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final FragmentTransitionSupport support;
    public final Rect epicenterRect;

    public EpicenterRectCallback(FragmentTransitionSupport support, Rect epicenterRect) {
        this.support = support;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public Rect onGetEpicenter(@NonNull Transition transition) {
        return epicenterRect;
    }
}
