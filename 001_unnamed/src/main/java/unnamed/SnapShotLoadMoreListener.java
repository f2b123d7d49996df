package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

public class SnapShotLoadMoreListener implements BaseCallback {
    public final BlogDetailsSnapShotFragment fragment;

    public SnapShotLoadMoreListener(BlogDetailsSnapShotFragment paramBlogDetailsSnapShotFragment) {
        this.fragment = paramBlogDetailsSnapShotFragment;
    }

    @Override
    public void onLoadMore(@NonNullParam RefreshLayout paramRefreshLayout) {
        // When a load is already running, only the load-more state is finished and no new request
        // starts.
        if (BlogDetailsSnapShotFragment.isLoadingMore(fragment)) {
            BlogDetailsSnapShotFragment.finishLoadMore(fragment,
                    (RefreshLayout) BlogDetailsSnapShotFragment.getRefreshLayout(fragment));
            return;
        }
        // While isRefreshing is true, the next page is requested at the current page index;
        // otherwise the list is marked as having no more data and a toast says so.
        if (BlogDetailsSnapShotFragment.isRefreshing(fragment)) {
            BlogDetailsSnapShotFragment.loadPosts(fragment, (int) fragment.getTid(),
                    BlogDetailsSnapShotFragment.getPageIndex(fragment),
                    BlogDetailsSnapShotFragment.mLength, false, false);
            return;
        }
        BlogDetailsSnapShotFragment.finishNoMoreData(fragment,
                (RefreshLayout) BlogDetailsSnapShotFragment.getRefreshLayout(fragment));
        ToastHelper.show(R.string.load_more_fail_no_more_data);
    }
}
