/*
 * Load-more listener: when the refresh layout asks for more, it calls the fragment's
 * requestVideoListFor with false and ignores the layout argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment;

public class SmallVideoLoadListener implements BaseCallback {
    public final SmallVideoListFragment owner;

    public SmallVideoLoadListener(SmallVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SmallVideoListFragment.requestVideoListFor(owner, false);
    }
}
