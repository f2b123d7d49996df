/*
 * Animatable property that reads and writes a drawable's top-left corner as a PointF while keeping
 * the drawable's width and height.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableBoundsProperty extends Property<Drawable, PointF> {

    /**
     * One rectangle reused by both get and set, so neither call allocates a Rect per frame.
     */
    public Rect bounds = new Rect();

    public DrawableBoundsProperty(Class<PointF> type, String name) {
        super(type, name);
    }

    @Override
    public void set(final Drawable d, final PointF pWorker) {
        d.copyBounds(bounds);
        // Coordinates are rounded to whole pixels, e.g. (10.6, 3.4) moves the corner to (11, 3);
        // offsetTo moves the rectangle without resizing it.
        bounds.offsetTo(Math.round(pWorker.x), Math.round(pWorker.y));
        d.setBounds(bounds);
    }

    @Override
    public PointF get(final Drawable d) {
        d.copyBounds(bounds);
        return new PointF(bounds.left, bounds.top);
    }
}
