package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;

/**
 * Pull-up on the hot video channel: loads the next page.
 */
public class HeyLoadListener implements BaseCallback {
    public final HeyShowListFragment fragment;

    public HeyLoadListener(HeyShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadNextPage();
    }
}
