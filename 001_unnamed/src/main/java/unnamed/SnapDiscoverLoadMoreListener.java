package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;

/**
 * Pull-up on the discover grid: loads the next page.
 */
public class SnapDiscoverLoadMoreListener implements BaseCallback {
    public final SnapShotDiscoverFragment fragment;

    public SnapDiscoverLoadMoreListener(SnapShotDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SnapShotDiscoverFragment.callRequestData(fragment, false);
    }
}
