/*
 * An animatable View property that takes a PointF and moves the view's left and top edges to the
 * rounded point, while keeping its current right and bottom edges.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewPointProperty extends Property<View, PointF> {
    public ViewPointProperty(Class propertyType, String name) {
        super(propertyType, name);
    }

    @Override // android.util.Property
    public void set(View view, PointF pointF) {
        ViewBoundsUtils.setLeftTopRightBottom(view, Math.round(pointF.x), Math.round(pointF.y), view.getRight(), view.getBottom());
    }

    @Override // android.util.Property
    public PointF get(View view) {
        return null;
    }
}
