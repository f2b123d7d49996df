/*
 * A float property that ignores the object passed to get and setValue and instead reads and writes
 * one MutableFloat, so every target shares that single value.
 */
package unnamed;

public class FieldValueProperty extends FloatProperty3 {
    public final MutableFloat target;
    public final PropertyHost host;

    public FieldValueProperty(PropertyHost host, String name, MutableFloat target) {
        super(name);
        this.host = host;
        this.target = target;
    }

    @Override
    public float get(Object o) {
        return target.getValue();
    }

    @Override
    public void setValue(Object o, float value) {
        target.setValue(value);
    }

}
