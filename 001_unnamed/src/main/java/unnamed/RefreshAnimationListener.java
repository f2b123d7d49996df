/*
 * When a SwipeRefreshLayout animation ends, this either starts the progress spinner or resets the
 * layout, depending on the layout's NP flag.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshAnimationListener implements Animation.AnimationListener {
    public final SwipeRefreshLayout refreshLayout;

    public RefreshAnimationListener(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SwipeRefreshLayout layout = refreshLayout;
        // In this branch the spinner is made fully opaque (alpha 255) and started;
        // mListener.onRefresh runs only when oQ is set and a listener exists, and XP records bQ's
        // current top.
        if (layout.NP) {
            layout.mProgress.setAlpha(255);
            refreshLayout.mProgress.start();
            SwipeRefreshLayout layout1 = refreshLayout;
            if (layout1.oQ && layout1.mListener != null) {
                layout1.mListener.onRefresh();
            }
            SwipeRefreshLayout layout2 = refreshLayout;
            layout2.XP = layout2.bQ.getTop();
            return;
        }
        // Whenever NP is false, the animation end resets the layout instead.
        layout.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
