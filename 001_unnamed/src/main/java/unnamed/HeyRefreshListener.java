package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;

/**
 * Pull-down on the hot video channel: reloads the first page.
 */
public class HeyRefreshListener implements EventListener {
    public final HeyShowListFragment fragment;

    public HeyRefreshListener(HeyShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        HeyShowListFragment.invokeLoadFirstPage(fragment);
    }
}
