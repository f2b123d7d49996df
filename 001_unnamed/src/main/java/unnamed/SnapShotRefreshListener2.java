package unnamed;

import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

public class SnapShotRefreshListener2 implements BaseCallback {

    /**
     * Outer parent fragment instance
     */
    public final SnapShotRecommendFragment fragment;

    public SnapShotRefreshListener2(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NotNullable RefreshLayout refreshLayout) {
        // Pull-to-refresh requests data with true; the refreshLayout argument is not read.
        SnapShotRecommendFragment.requestDataOf(fragment, true);
    }
}
