/*
 * When run, ends the refresh state of the activity's pull-to-refresh layout, which it reaches
 * directly through the activity's field.
 */
package unnamed;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * 消息列表的下拉刷新的线程任务
 */
public class RefreshLayoutRunnable implements Runnable {

    public final MineMessageDetailsActivity activity;

    public RefreshLayoutRunnable(MineMessageDetailsActivity mineMessageDetailsActivity) {
        activity = mineMessageDetailsActivity;
    }

    @Override
    public void run() {
        activity.mSmartrefreshLayout.finishRefresh();
    }
}
