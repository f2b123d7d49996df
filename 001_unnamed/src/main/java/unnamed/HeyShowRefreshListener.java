package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;

/**
 * Pull-down on the hot video screen: reloads the first page.
 */
public class HeyShowRefreshListener implements EventListener {
    public final HeyShowListActivity activity;

    public HeyShowRefreshListener(HeyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        HeyShowListActivity.requestListOf(activity);
    }
}
