/*
 * Runnable that, once posted and run, scrolls the given list back to its first item.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BlogHostScrollToTopRunnable implements Runnable {

    /**
     * 主机详情对话框
     */
    public final BlogHostDetailsDialog dialog;

    /**
     * 列表滚动控制类
     */
    public final LinearLayoutManager layoutManager;

    public BlogHostScrollToTopRunnable(BlogHostDetailsDialog dialog, LinearLayoutManager layoutManager) {
        this.dialog = dialog;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        // Position 0 with offset 0 puts the first item flush against the top edge of the list.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
