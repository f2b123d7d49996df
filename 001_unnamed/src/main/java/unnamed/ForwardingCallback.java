/*
 * Interpolator whose apply step hands the object and value to InterpolationUtil.interpolate.
 */
package unnamed;

public class ForwardingCallback extends ValueInterpolator {
    @Override
    public void apply(Object object, Object value) {
        InterpolationUtil.interpolate(object, value);
    }
}
