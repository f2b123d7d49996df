/*
 * Reacts to each pull-to-refresh by calling SnapShotDiscoverFragment.callRequestData on the held
 * fragment with the flag true.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;

public class SnapShotRefreshListener implements EventListener {

    public final SnapShotDiscoverFragment fragment;

    public SnapShotRefreshListener(SnapShotDiscoverFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SnapShotDiscoverFragment.callRequestData(fragment, true);
    }
}
