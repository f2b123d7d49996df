package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

/**
 * Pull-down on the recommended photos: reloads the first page.
 */
public class SnapShotRecommendRefreshListener implements EventListener {
    public final SnapShotRecommendFragment fragment;

    public SnapShotRecommendRefreshListener(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SnapShotRecommendFragment.requestDataOf(fragment, false);
    }
}
