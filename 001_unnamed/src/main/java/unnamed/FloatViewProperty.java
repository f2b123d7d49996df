/*
 * A float property on View whose reads and writes both go through ViewCompatHelper's animated
 * value; the base class receives the name and null.
 */
package unnamed;

import android.view.View;

public final class FloatViewProperty extends PropertyAnimation.FloatBase {
    public FloatViewProperty(String name) {
        super(name, null);
    }

    @Override
    public void setValue(View object, float value) {
        ViewCompatHelper.setAnimatedValue(object, value);
    }

    @Override
    public float getValue(View object) {
        return ViewCompatHelper.getAnimatedValue(object);
    }
}
