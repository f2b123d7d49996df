/*
 * Animation property that passes each PointF it is given to ChangeBounds.ViewBounds' f method; get
 * returns null, so it serves only as a write target.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeBounds;

public final class PointFProperty extends Property<ChangeBounds.ViewBounds, PointF> {
    public PointFProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public void set(ChangeBounds.ViewBounds viewBounds, PointF value) {
        viewBounds.f(value);
    }

    @Override
    public PointF get(ChangeBounds.ViewBounds viewBounds) {
        return null;
    }
}
