/*
 * Starts a decelerating ValueAnimator on the given SmartRefreshLayout, stored in its kU field,
 * that runs from wK to minus NT times scrollRatio over duration milliseconds, with
 * AnimationUpdateListener and LoadMoreAnimatorListener attached.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class SmoothScrollRunnable implements Runnable {

    public final SmartRefreshLayout smartRefreshLayout;

    public final float scrollRatio;

    public final int duration;

    public SmoothScrollRunnable(SmartRefreshLayout thisLayout, float scrollFactorLoadMore, int duration) {
        smartRefreshLayout = thisLayout;
        scrollRatio = scrollFactorLoadMore;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The int cast is applied after the multiplication: NT 150 and scrollRatio 0.55 give 82.5,
        // which truncates to 82, so the end value is -82.
        smartRefreshLayout.kU = ValueAnimator.ofInt(smartRefreshLayout.wK, -(int) (smartRefreshLayout.NT
                * scrollRatio));
        smartRefreshLayout.kU.setDuration(duration);
        smartRefreshLayout.kU.setInterpolator(new DecelerateInterpolator());
        smartRefreshLayout.kU.addUpdateListener(new AnimationUpdateListener(this));
        smartRefreshLayout.kU.addListener(new LoadMoreAnimatorListener(this));
        smartRefreshLayout.kU.start();
    }

}
