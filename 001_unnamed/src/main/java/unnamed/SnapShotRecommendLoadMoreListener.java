/*
 * Answers a load-more gesture by asking the outer fragment to request data with the flag set to
 * true.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

public class SnapShotRecommendLoadMoreListener implements BaseCallback {

    /**
     * Outer parent fragment instance
     */
    public final SnapShotRecommendFragment fragment;

    public SnapShotRecommendLoadMoreListener(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used; the request goes only through the fragment's
        // static helper.
        SnapShotRecommendFragment.requestDataOf(fragment, true);
    }
}
