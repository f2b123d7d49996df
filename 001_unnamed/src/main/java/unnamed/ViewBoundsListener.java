/*
 * An animator listener tied to a ChangeBounds transition that overrides no callbacks and only
 * carries the transition and a ViewBounds object.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

import androidx.transition.ChangeBounds;

public class ViewBoundsListener extends AnimatorListenerAdapter {
    public final ChangeBounds changeBounds;
    public final ChangeBounds.ViewBounds evaluator;
    // Holds the bounds for as long as this listener is referenced
    public ChangeBounds.ViewBounds mViewBounds;

    public ViewBoundsListener(ChangeBounds changeBounds, ChangeBounds.ViewBounds viewBounds) {
        this.changeBounds = changeBounds;
        this.evaluator = viewBounds;
        // After construction, both fields refer to the same ViewBounds instance.
        this.mViewBounds = this.evaluator;
    }
}
