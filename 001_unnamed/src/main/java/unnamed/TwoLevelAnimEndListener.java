/*
 * When an animation ends, passes RefreshState.TwoLevel to XT.a of the layout the owner belongs to.
 * Other animator events keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

/**
 * 二级刷新，动画结束监听器
 */
public class TwoLevelAnimEndListener extends AnimatorListenerAdapter {

    public final SmartRefreshLayout.and owner;

    public TwoLevelAnimEndListener(SmartRefreshLayout.and owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.this$0.XT.a(RefreshState.TwoLevel);
    }
}
