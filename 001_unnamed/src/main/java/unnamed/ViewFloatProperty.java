/*
 * Named float property of a View whose reads and writes both go through ViewCompatHelper, with the
 * base given a null second argument.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends PropertyHost.Base {

    public ViewFloatProperty(String name) {
        super(name, null);
    }

    @Override
    public float getValue(View object) {
        return ViewCompatHelper.getFloatValue(object);
    }

    @Override
    public void setValue(View object, float value) {
        ViewCompatHelper.setFloatValue(object, value);
    }
}
