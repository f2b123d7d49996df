/*
 * Drives the refresh layout's load-more state from an animation. The layout enters PullUpToLoad
 * when the animation starts and ReleaseToLoad when it ends, after which the spinner is reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class LoadMoreAnimatorListener extends AnimatorListenerAdapter {
    public final SmoothScrollRunnable smoothScrollRunnable;

    public LoadMoreAnimatorListener(SmoothScrollRunnable smoothScrollRunnable) {
        this.smoothScrollRunnable = smoothScrollRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Integer division is used, so a width of 1081 gives 540.
        smoothScrollRunnable.refreshLayout.mLastTouchX = smoothScrollRunnable.refreshLayout.getMeasuredWidth() / 2;
        smoothScrollRunnable.refreshLayout.stateHandler.setState(RefreshState.PullUpToLoad);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the layout's reference to this finished animator before any state change.
        smoothScrollRunnable.refreshLayout.loadMoreAnimator = null;
        if (smoothScrollRunnable.refreshLayout.mState != RefreshState.ReleaseToLoad) {
            smoothScrollRunnable.refreshLayout.stateHandler.setState(RefreshState.ReleaseToLoad);
        }
        if (smoothScrollRunnable.refreshLayout.autoLoadMoreEnabled) {
            // Auto load-more is switched off only while resetSpinner runs. The reset therefore
            // runs with it disabled, and the flag ends with the value it started with.
            smoothScrollRunnable.refreshLayout.autoLoadMoreEnabled = false;
            smoothScrollRunnable.refreshLayout.resetSpinner();
            smoothScrollRunnable.refreshLayout.autoLoadMoreEnabled = true;
        } else {
            smoothScrollRunnable.refreshLayout.resetSpinner();
        }
    }

}
