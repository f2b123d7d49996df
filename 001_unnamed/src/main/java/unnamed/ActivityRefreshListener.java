package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;

/**
 * Pull-down on the fan events list: reloads the first page.
 */
public class ActivityRefreshListener implements EventListener {
    public final FansActiveActivity activity;

    public ActivityRefreshListener(FansActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        FansActiveActivity.setRefreshState(activity, FansActiveActivity.RefreshState.PULL_DOWM);
        FansActiveActivity.loadPage(activity, FansActiveActivity.START_INDEX);
    }
}
