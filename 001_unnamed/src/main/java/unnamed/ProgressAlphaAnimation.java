/*
 * Fades a SwipeRefreshLayout's progress indicator by interpolating its alpha between two integer
 * values as the animation runs.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ProgressAlphaAnimation extends Animation {

    public final SwipeRefreshLayout layout;

    public final int startAlpha;

    public final int endAlpha;

    public ProgressAlphaAnimation(SwipeRefreshLayout view, int startAlpha, int endAlpha) {
        layout = view;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The linear interpolation is truncated to an int. With start 76, end 255 and time 0.5, it
        // gives 76 + 179 × 0.5 = 165.5, so the alpha is set to 165.
        layout.mProgress.setAlpha((int) (startAlpha + (endAlpha - startAlpha) * interpolatedTime));
    }
}
