/*
 * Tells an outer scrolling view whether the current video page can scroll in a given direction, by
 * asking the host recycler view of that page's video holder. Both directions use the same checks.
 * No current item, no holder, no recycler view, or a recycler view with nothing visible on screen
 * each answer false.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;
import com.huawei.fans.module.forum.widget.RecyclerOutterView;

public class VideoPagerScrollChecker implements RecyclerOutterView.CanScrollCallback {

    public final BlogDetailsVideoPagerFragment fragment;

    public VideoPagerScrollChecker(BlogDetailsVideoPagerFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
       VideoPagerItem currentPagerItem= BlogDetailsVideoPagerFragment.getCurrentItemOf(fragment);
        if (currentPagerItem == null) {
            return false;
        }
        ViewGroup container = currentPagerItem.getVideoHolder() == null ? null : currentPagerItem.getVideoHolder().getHostRecyclerView();
        if (container != null) {
            Rect rect = new Rect();
            container.getLocalVisibleRect(rect);
            // An empty visible rectangle, for example left 0 and right 0, means none of the
            // container is on screen, so it must not claim the scroll.
            if (rect.left==rect.right||rect.top==rect.bottom){
                return false;
            }
            return container.canScrollHorizontally(direction);
        }
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        VideoPagerItem currentPagerItem = BlogDetailsVideoPagerFragment.getCurrentItemOf(fragment);
        if (currentPagerItem == null) {
            return false;
        }
        ViewGroup container = currentPagerItem.getVideoHolder() == null ? null : currentPagerItem.getVideoHolder().getHostRecyclerView();
        if (container != null) {
            Rect rect = new Rect();
            container.getLocalVisibleRect(rect);
            // Same visibility test as the horizontal check, applied before asking the container
            // about vertical scrolling.
            if (rect.left==rect.right||rect.top==rect.bottom){
                return false;
            }
            return container.canScrollVertically(direction);
        }
        return false;
    }
}
