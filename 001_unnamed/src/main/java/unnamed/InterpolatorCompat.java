/*
 * Builds a path, cubic or quadratic interpolator, using the platform PathInterpolator on API 21
 * and above and LegacyPathInterpolator below that.
 */
package unnamed;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorCompat {
    public static Interpolator createPathInterpolator(Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(path);
        }
        return new LegacyPathInterpolator(path);
    }

    /**
     * The two control points shape a cubic Bézier running from (0,0) to (1,1); the quad form below
     * takes a single control point.
     */
    public static Interpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }
        return new LegacyPathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    public static Interpolator createQuadInterpolator(float controlX, float controlY) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(controlX, controlY);
        }
        return new LegacyPathInterpolator(controlX, controlY);
    }
}
