/*
 * Adapts a FloatHolder to FloatProperty2 under the given label, for the given PhysicsAnimation.
 * getFloat and setValue ignore the object argument and read or write the delegate directly.
 */
package unnamed;

public class FloatPropertyAccessor extends FloatProperty2 {

    public final FloatHolder delegate;
    public final PhysicsAnimation animation;

    public FloatPropertyAccessor(PhysicsAnimation animation, String label, FloatHolder delegate) {
        super(label);
        this.animation = animation;
        this.delegate = delegate;
    }

    @Override
    public float getFloat(Object object) {
        return delegate.getValue();
    }

    @Override
    public void setValue(Object object, float value) {
        delegate.setValue(value);
    }
}
