/*
 * Runnable that scrolls a staggered grid layout to a fixed item position when it runs, so the jump
 * can be posted to happen later.
 */
package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

public class BlogSnapScrollToPositionTask implements Runnable {
        public final StaggeredGridLayoutManager layoutManager;
        public final int position;

        public final BlogDetailsNormalSnapFragment fragment;

        public BlogSnapScrollToPositionTask(BlogDetailsNormalSnapFragment fragment, StaggeredGridLayoutManager layoutManager, int position) {
            this.fragment = fragment;
            this.layoutManager = layoutManager;
            this.position = position;
        }

        @Override
        public void run() {
            // An offset of zero lines the target item's leading edge up with the start of the
            // list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
