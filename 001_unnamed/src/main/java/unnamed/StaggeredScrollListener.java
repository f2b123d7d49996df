package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

/**
 * The photo grid of a photo plate thread: when it comes to rest the columns are laid out again (so
 * no gaps stay at the top), and when it reaches the bottom while photos are shown the next page
 * of photos loads.
 */
public class StaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final BlogDetailsNormalSnapFragment fragment;

    public StaggeredScrollListener(BlogDetailsNormalSnapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !fragment.loadingFlag && fragment.shouldShowSnaps()) {
            BlogDetailsNormalSnapFragment.loadTopicPage(fragment, fragment.getTid(), false, true, false);
        }
    }
}
