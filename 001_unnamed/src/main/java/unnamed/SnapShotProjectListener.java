/*
 * On pull-to-refresh, disables paging on the fragment's view pager when it has one, then asks the
 * fragment for data through requestDataOf with true.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

public class SnapShotProjectListener implements EventListener {
    public final SnapShotProjectFragment fragment;

    public SnapShotProjectListener(SnapShotProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The pager can be null, and this check lets the data request go out even then.
        if (SnapShotProjectFragment.getViewPager(this.fragment) != null) {
            SnapShotProjectFragment.getViewPager(this.fragment).setPagingEnabled(false);
        }
        SnapShotProjectFragment.requestDataOf(this.fragment, true);
    }
}
