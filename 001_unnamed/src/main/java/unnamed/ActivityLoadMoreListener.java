package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;

/**
 * Pull-up on the fan events list: loads the page after the rows shown.
 */
public class ActivityLoadMoreListener implements BaseCallback {
    public final FansActiveActivity activity;

    public ActivityLoadMoreListener(FansActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        FansActiveActivity.setRefreshState(activity, FansActiveActivity.RefreshState.PULL_UP);
        FansActiveActivity.loadPage(activity, activity.activityItems.size() + 1);
    }
}
