/*
 * Exposes a FloatHolder as a named float property: get reads the holder's value and setValue
 * writes it. The target object passed to either method is ignored.
 */
package unnamed;

public class FloatPropertyAdapter2 extends FloatProperty2 {
    public final DynamicAnimation owner;
    public final FloatHolder holder;

    public FloatPropertyAdapter2(DynamicAnimation localDynamicAnimation, String paramString, FloatHolder holder) {
        super(paramString);
        this.owner = localDynamicAnimation;
        this.holder = holder;
    }

    @Override
    public float get(Object object) {
        return this.holder.getValue();
    }

    @Override
    public void setValue(Object object, float value) {
        this.holder.setValue(value);
    }
}
