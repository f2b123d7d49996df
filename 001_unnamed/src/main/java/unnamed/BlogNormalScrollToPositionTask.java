/*
 * Runnable that, when run, scrolls the captured LinearLayoutManager so the item at the captured
 * position sits at the start of the list.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;

/**
 * 滚动到指定位置的任务
 */
public class BlogNormalScrollToPositionTask implements Runnable {
    public final BlogDetailsNormalFragment fragment;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public BlogNormalScrollToPositionTask(BlogDetailsNormalFragment fragment, LinearLayoutManager manager,
                                 int position) {
        this.fragment = fragment;
        layoutManager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // An offset of 0 pins the item flush with the start padding edge, unlike scrollToPosition,
        // which only scrolls until the item is visible.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
