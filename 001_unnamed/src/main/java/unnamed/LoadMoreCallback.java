package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment2;

/**
 * After a pull-up load on the video pager, moves on to the next page when videos were added.
 */
public class LoadMoreCallback implements OnLoadMoreAnimalEndedListener {
    public final BlogDetailsVideoPagerFragment2 fragment;

    public LoadMoreCallback(BlogDetailsVideoPagerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreAnimalEnded(RefreshLayout layout) {
        if (BlogDetailsVideoPagerFragment2.getViewPager(fragment) == null
                || BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment) == null) {
            return;
        }
        int next = BlogDetailsVideoPagerFragment2.getViewPager(fragment).getCurrentItem() + 1;
        if (next < BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment).getCount()) {
            BlogDetailsVideoPagerFragment2.getViewPager(fragment).setCurrentItem(next, true);
        }
    }
}
