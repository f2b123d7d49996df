package unnamed;

import android.view.animation.Interpolator;

/**
 * A utility class for {@link Interpolator}s that use values from a lookup table.
 * <p>
 *
 * Subclasses should define a lookup table as a float array, and pass it in as the lookup
 * table of this super class constructor.
 */
public abstract class LookupTableInterpolator implements Interpolator {

    public final float[] mValues;
    public final float mStepSize;

    /**
     * The table needs at least two values. The step is the gap between entries, for example 5
     * values give a step of 0.25.
     */
    public LookupTableInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or beyond the ends return exactly 0 or 1, whatever the table's end values are.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Calculate index - We use min with length - 2 to avoid IndexOutOfBoundsException when
        // we lerp (linearly interpolate) in the return statement
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);

        // Calculate values to account for small offsets as the lookup table has discrete values
        float quantized = position * mStepSize;
        // With 5 values and an input of 0.6, the position is 2, quantized is 0.5 and the weight is
        // 0.4. The result is v[2] + 0.4 × (v[3] − v[2]).
        float diff = input - quantized;
        float weight = diff / mStepSize;

        // Linearly interpolate the values to find the appropriate output
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
