package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * After a pull-up load on the video pager, scrolls on to the next page when videos were added.
 */
public class LoadMoreEndListener implements OnLoadMoreAnimalEndedListener {
    public final BlogDetailsVideoPagerFragment fragment;

    public LoadMoreEndListener(BlogDetailsVideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreAnimalEnded(RefreshLayout layout) {
        if (fragment.mViewPager == null || fragment.videoAdapter == null) {
            return;
        }
        int next = fragment.mCurrentPosition + 1;
        if (next < fragment.videoAdapter.getItemCount()) {
            fragment.mViewPager.smoothScrollToPosition(next);
        }
    }
}
