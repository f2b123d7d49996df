/*
 * Property adapter that lets an animator push PointF values into a ChangeBounds.ViewBounds by
 * handing each value to that object's e method.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeBounds;

public final class BoundsPointProperty extends Property<ChangeBounds.ViewBounds, PointF> {
    public BoundsPointProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(ChangeBounds.ViewBounds object) {
        return null;
    }

    @Override
    public void set(ChangeBounds.ViewBounds object, PointF value) {
        // Each animated PointF goes straight to the target bounds object, with no conversion or
        // copy made here.
        object.e(value);
    }
}
