/*
 * Runnable that, when run, asks the stored LinearLayoutManager to scroll to the stored position
 * with the stored pixel offset; for example, position 5 with offset 0 puts item 5 at the start
 * edge.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollToOffsetRunnable implements Runnable {
    public final BlogHostDetailsDialog dialog;

    public final LinearLayoutManager layoutManager;
    public final int position;
    public final int offset;

    public ScrollToOffsetRunnable(BlogHostDetailsDialog dialog, LinearLayoutManager layoutManager,
                           int position, int offset) {
        this.dialog = dialog;
        this.layoutManager = layoutManager;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }
}
