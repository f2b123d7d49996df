package unnamed;

import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

/**
 * Pull to refresh a ranking tab: loads its first page again.
 */
public class RakingRefreshListener implements EventListener {
    public final RakingListfragment fragment;

    public RakingRefreshListener(RakingListfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.initData();
    }
}
