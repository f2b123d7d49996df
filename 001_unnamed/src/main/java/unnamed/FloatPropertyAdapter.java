/*
 * Adapts a platform FloatProperty to the FloatProperty3 base by passing the name up, routing reads
 * through get unboxed to float, and routing writes through setValue.
 */
package unnamed;

import android.util.FloatProperty;

public final class FloatPropertyAdapter extends FloatProperty3 {

    public final FloatProperty property;
    public FloatPropertyAdapter(String str, FloatProperty floatProperty) {
        super(str);
        this.property = floatProperty;
    }
    @Override
    public float getValue(Object obj)
    {
        return (Float) this.property.get(obj);
    }
    @Override
    public void setValue(Object obj, float f)
    {
        this.property.setValue(obj, f);
    }
}
