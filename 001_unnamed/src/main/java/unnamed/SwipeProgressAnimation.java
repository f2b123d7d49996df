/*
 * Animation that passes each frame's interpolated time, normally 0 to 1, to the
 * SwipeRefreshLayout's setAnimationProgress, and leaves the Transformation untouched.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 转换 SwipeRefreshLayout 的进度动画。
 */
public class SwipeProgressAnimation extends Animation {

    public final SwipeRefreshLayout owner;

    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        this.owner = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        owner.setAnimationProgress(interpolatedTime);
    }
}
