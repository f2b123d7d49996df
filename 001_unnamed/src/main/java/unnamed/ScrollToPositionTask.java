/*
 * Packages a scroll on a LinearLayoutManager as a Runnable so it can run later.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

 public class ScrollToPositionTask implements Runnable {
        public final LinearLayoutManager layoutManager;
        public final int position;
        public final int offset;
        public final BlogDetailsVideoFragment fragment;
        public ScrollToPositionTask(BlogDetailsVideoFragment fragment,LinearLayoutManager manager, int position, int offset){
            this.layoutManager = manager;
            this.position = position;
            this.offset = offset;
            this.fragment = fragment;
        }
        @Override
        public void run() {
            // Places the item at position the given offset in pixels from the list's start edge;
            // for example, position 5 with offset 0 puts item 5 flush at the top.
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
