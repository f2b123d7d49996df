/*
 * Interpolator that raises the input to the fifth power, starting slowly and ending fast, e.g. 0.5
 * gives 0.03125.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(final float input) {
        return input * input * input * input * input;
    }
}
