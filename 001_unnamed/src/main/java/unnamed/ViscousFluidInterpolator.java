/*
 * Maps animation progress through a curve that starts slowly and then decelerates exponentially
 * toward its end.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Viscous fluid curve, normalized so that an input of 1 maps to 1.
 */
public class ViscousFluidInterpolator implements Interpolator {

    public static final float VISCOUS_FLUID_SCALE = 8.0f;
    /**
     * viscousFluid(1) is about 0.99942, so this factor is about 1.00058.
     */
    public static final float VISCOUS_FLUID_NORMALIZE = 1.0F / viscousFluid(1.0F);
    public static final float VISCOUS_FLUID_OFFSET = 1.0F - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0F);

    public static float viscousFluid(float f) {
        float result = f * VISCOUS_FLUID_SCALE;
        if (result < 1.0f) {
            result -= (1.0f - (float) Math.exp(-result));
        } else {
            // Equals 1/e, the value the first branch reaches at result 1, which keeps the two
            // pieces continuous.
            float start = 0.36787945f;
            result = 1.0f - (float) Math.exp(1.0f - result);
            result = start + result * (1.0f - start);
        }
        return result;
    }

    @Override
    public float getInterpolation(float input) {
        float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        // Input 0 gives exactly 0 and skips the offset.
        if (interpolated > 0) {
            return interpolated + VISCOUS_FLUID_OFFSET;
        }
        return interpolated;
    }
}
