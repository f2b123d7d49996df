/*
 * Animator listener that calls onRefreshAnimationEnd on the refresh layout when an animation ends.
 * Other animator events keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class RefreshAnimatorListener extends AnimatorListenerAdapter{
        public final SmartRefreshLayout refreshLayout;

        public RefreshAnimatorListener(SmartRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            refreshLayout.onRefreshAnimationEnd();
        }
    }
