/*
 * Adapts a platform FloatProperty to FloatProperty2: reads unbox the Float that get returns, and
 * writes go through the primitive setValue.
 */
package unnamed;

import android.util.FloatProperty;

public final class FloatPropertyCompat extends FloatProperty2 {
    public final FloatProperty property;

    public FloatPropertyCompat(String name, FloatProperty property) {
        super(name);
        this.property = property;
    }

    @Override
    public float getValue(Object o) {
        return ((Float) this.property.get(o)).floatValue();
    }

    @Override
    public void setValue(Object o, float value) {
        this.property.setValue(o, value);
    }
}
