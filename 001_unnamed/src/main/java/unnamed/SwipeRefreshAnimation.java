/*
 * On each animation frame, interpolates the indicator's top from dQ toward a target and shifts the
 * indicator by its distance from its current top. At the same time it feeds the progress drawable
 * a value that falls from 1 to 0.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Moves the refresh indicator from its starting offset toward its target offset.
 */
public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        if (!refreshLayout.qQ) {
            targetTop = (refreshLayout.gQ - Math.abs(refreshLayout.fQ));
        } else {
            targetTop = (refreshLayout.gQ);
        }
        int startTop = refreshLayout.dQ;
        // For example, start 0, target 100 and time 0.25 give 25. The offset is relative, so a
        // view already at 10 moves by 15.
        int targetOffsetTop = startTop + (int) ((targetTop - startTop) * interpolatedTime);
        int offset = targetOffsetTop - refreshLayout.bQ.getTop();
        refreshLayout.setTargetOffsetTopAndBottom(offset);
        refreshLayout.mProgress.E(1.0f - interpolatedTime);
    }

}
