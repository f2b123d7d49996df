/*
 * Holds a numeric end value and passes start, fraction and end to the double or float helper,
 * chosen by the start value's type.
 */
package unnamed;

public class NumberInterpolator extends ValueInterpolator {
    public Object endValue;
    public NumberInterpolator(double d) {
        endValue = d;
    }


    @Override
    public void interpolate(Object startValue, Object fraction) {
        // All three values must share the start's boxed type: a Double start with a Float fraction
        // or end throws ClassCastException.
        if (startValue instanceof Double) {
           InterpolationUtil.interpolateDouble((double)startValue, (double)fraction, (double)endValue);
        } else {
            InterpolationUtil.interpolateFloat((float)startValue, (float)fraction, (float)endValue);
        }
    }

    public NumberInterpolator(float f) {
        endValue = f;
    }
}
