/*
 * Runs when the refresh animation ends and puts the layout into the refreshing state. It records
 * the open time, reports the state change, calls a refresh callback, and starts the header's
 * animator with its height and maximum drag distance.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class RefreshEndListener extends AnimatorListenerAdapter {


    public final SmartRefreshLayout refreshLayout;

    public RefreshEndListener(SmartRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        refreshLayout.mLastOpenTime = System.currentTimeMillis();
        refreshLayout.notifyStateChanged(RefreshState.Refreshing);
        // A refresh listener takes priority. Only when neither listener is set does the layout
        // call finishRefresh with 3000 itself.
        if (refreshLayout.mRefreshListener != null) {
            refreshLayout.mRefreshListener.onRefresh(refreshLayout);
        } else if (refreshLayout.mMultiPurposeListener == null) {
            refreshLayout.finishRefresh(3000);
        }
        if (refreshLayout.mRefreshHeader != null) {
            // The maximum drag is height times the rate, truncated: a height of 100 at rate 2.5
            // gives 250.
            refreshLayout.mRefreshHeader.onStartAnimator(refreshLayout, refreshLayout.mHeaderHeight, (int) (refreshLayout.mHeaderMaxDragRate * refreshLayout.mHeaderHeight));
        }
        // The multi-purpose listener is told only when the header is a RefreshHeaderComponent, so
        // with both listeners set, both onRefresh calls run.
        if (refreshLayout.mMultiPurposeListener != null &&
                refreshLayout.mRefreshHeader instanceof RefreshHeaderComponent) {
            refreshLayout.mMultiPurposeListener.onRefresh(refreshLayout);
            refreshLayout.mMultiPurposeListener.onHeaderStartAnimator((RefreshHeaderComponent) refreshLayout.mRefreshHeader, refreshLayout.mHeaderHeight, (int) (refreshLayout.mHeaderMaxDragRate * refreshLayout.mHeaderHeight));
        }

    }
}
