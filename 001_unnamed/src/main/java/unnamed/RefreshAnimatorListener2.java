/*
 * Listener for the layout's rebound animator: on end it clears reboundAnimator and settles the
 * refresh state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class RefreshAnimatorListener2 extends AnimatorListenerAdapter {
    public final SmartRefreshLayout refreshLayout;

    public RefreshAnimatorListener2(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // super is AnimatorListenerAdapter, whose onAnimationEnd is empty, so nothing is done here
        // on cancel.
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        refreshLayout.reboundAnimator = null;
        // With the spinner back at 0, a state that is neither None nor opening resets to None;
        // with the spinner away from 0, mViceState is synced to mState.
        if (refreshLayout.mSpinner == 0) {
            if (refreshLayout.mState != RefreshState.None && !refreshLayout.mState.isOpening) {
                refreshLayout.notifyStateChanged(RefreshState.None);
            }
        } else if (refreshLayout.mState != refreshLayout.mViceState) {
            refreshLayout.setViceState(refreshLayout.mState);
        }
    }
}
