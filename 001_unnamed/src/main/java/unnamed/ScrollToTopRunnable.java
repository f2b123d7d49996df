/*
 * Scrolls the owner holder's RecyclerView to position 0 with zero offset, then refreshes the list
 * and stops scrolling.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollToTopRunnable implements Runnable{
        public final ListPage.ListHolder owner;

        public ScrollToTopRunnable(ListPage.ListHolder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Only linear and staggered-grid layout managers are scrolled; GridLayoutManager
            // extends LinearLayoutManager and takes the first branch. Any other manager skips the
            // scroll but still gets the refresh.
            if (ListPage.ListHolder.getRecyclerView(owner).getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) ListPage.ListHolder.getRecyclerView(owner).getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else if (ListPage.ListHolder.getRecyclerView(owner).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) ListPage.ListHolder.getRecyclerView(owner).getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
            ListPage.ListHolder.refreshListOf(owner);
            // Stopping after the refresh halts any fling or smooth scroll still in progress, so
            // the list stays where it was put.
            ListPage.ListHolder.getRecyclerView(owner).stopScroll();
        }
    }
