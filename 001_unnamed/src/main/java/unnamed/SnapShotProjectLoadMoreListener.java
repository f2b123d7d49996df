/*
 * Load-more callback that asks the snapshot project fragment for more data. It calls the static
 * requestDataOf helper with false, each time the refresh layout requests more.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

public class SnapShotProjectLoadMoreListener implements BaseCallback {
    public final SnapShotProjectFragment fragment;

    public SnapShotProjectLoadMoreListener(SnapShotProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout result) {
        SnapShotProjectFragment.requestDataOf(fragment, false);
    }
}
