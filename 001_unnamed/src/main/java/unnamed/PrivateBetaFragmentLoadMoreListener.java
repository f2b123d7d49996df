/*
 * Load-more callback that asks the private beta fragment to fetch its next page through the static
 * loadNextPageFor helper, whenever the refresh layout requests more.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;

public class PrivateBetaFragmentLoadMoreListener implements BaseCallback {
    public final PrivarteBetaFragment fragment;

    public PrivateBetaFragmentLoadMoreListener(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout result) {
        PrivarteBetaFragment.loadNextPageFor(fragment);
    }
}
