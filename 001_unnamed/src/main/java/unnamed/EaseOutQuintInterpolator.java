package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        float shifted = input - 1.0f;
        // (input-1)^5 + 1: fast start, slowing to 1. For input=0.5: 0.96875.
        return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
    }
}
