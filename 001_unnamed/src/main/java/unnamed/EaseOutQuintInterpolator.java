package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float f) {
        float f2 = f - 1.0f;
        // (f-1)^5 + 1: fast start, slowing to 1. For f=0.5: 0.96875.
        return (f2 * f2 * f2 * f2 * f2) + 1.0f;
    }
}
