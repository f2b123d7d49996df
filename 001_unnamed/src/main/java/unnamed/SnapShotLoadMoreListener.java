/*
 * Decides what a load-more gesture does on the snapshot details screen, going by the fragment's
 * flags. If isLoadingMore is set the gesture simply stops; if isRefreshing is set the page at
 * pageIndex is requested with the fixed length; otherwise the gesture stops and a no-more-data
 * toast appears.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

public class SnapShotLoadMoreListener implements BaseCallback {
    public final BlogDetailsSnapShotFragment fragment;

    public SnapShotLoadMoreListener(BlogDetailsSnapShotFragment snapShotFragment) {
        this.fragment = snapShotFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.isLoadingMore) {
            fragment.stopSmart(
                    (RefreshLayout) fragment.refreshLayout);
            return;
        }
        if (fragment.isRefreshing) {
            fragment.loadPosts((int) fragment.getTid(), fragment.pageIndex, BlogDetailsSnapShotFragment.mLength, false, false);
            return;
        }
        fragment.stopSmart(
                (RefreshLayout) fragment.refreshLayout);
        ToastHelper.show(R.string.load_more_fail_no_more_data);
    }
}
