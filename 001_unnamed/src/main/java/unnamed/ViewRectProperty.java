/*
 * Presents ViewCompatHelper's rect getter and setter as an android.util.Property of View, with the
 * type and name supplied by the caller.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewRectProperty extends Property<View, Rect> {

    public ViewRectProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public void set(View object, Rect value) {
        ViewCompatHelper.setViewRect(object, value);
    }

    @Override
    public Rect get(View object) {
        return ViewCompatHelper.getViewRect(object);
    }
}
