package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;

/**
 * Pull-up on the hot video screen: loads the next page.
 */
public class HeyShowLoadMoreListener implements BaseCallback {
    public final HeyShowListActivity activity;

    public HeyShowLoadMoreListener(HeyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.loadNextPage();
    }
}
