package unnamed;

import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

/**
 * Pull up on a ranking tab: loads its next page.
 */
public class RakingLoadMoreListener implements BaseCallback {
    public final RakingListfragment fragment;

    public RakingLoadMoreListener(RakingListfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
