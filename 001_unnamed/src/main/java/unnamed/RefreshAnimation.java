/*
 * An Animation that hands each frame's interpolated time, which runs from 0 to 1, to the refresh
 * layout's U method. It never modifies the Transformation it is given.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshAnimation extends Animation {
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RefreshAnimation(SwipeRefreshLayout layout) {
        this.swipeRefreshLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        swipeRefreshLayout.U(interpolatedTime);
    }
}
