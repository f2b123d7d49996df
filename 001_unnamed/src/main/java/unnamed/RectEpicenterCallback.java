/*
 * Supplies a fixed Rect as a Transition's epicenter, returning null instead when the rect is
 * missing or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public class RectEpicenterCallback extends Transition.EpicenterCallback {

    public final Rect epicenter;
    public final TransitionImpl owner;

    public RectEpicenterCallback(TransitionImpl owner, Rect epicenter) {
        this.owner = owner;
        this.epicenter = epicenter;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // Rect.isEmpty is true when the width or height is zero or negative, for example Rect(10,
        // 10, 10, 50).
        if (epicenter == null || epicenter.isEmpty()) {
            return null;
        }
        return epicenter;
    }

}
