/*
 * Animation listener for a SwipeRefreshLayout. When the animation ends, it calls
 * refreshLayout.a(null) unless the layout's ZP flag is set; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshAnimationListener2 implements Animation.AnimationListener {
    public final SwipeRefreshLayout refreshLayout;

    public RefreshAnimationListener2(final SwipeRefreshLayout srl) {
        this.refreshLayout = srl;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.refreshLayout.ZP) {
            this.refreshLayout.a(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
