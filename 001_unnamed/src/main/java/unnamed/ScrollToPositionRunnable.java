/*
 * Runnable that, when run, scrolls a LinearLayoutManager so the given adapter position sits offset
 * pixels from the list's start edge; the dialog reference it holds plays no part in run.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollToPositionRunnable implements Runnable {

    public final ReplyDetailsDialog replyDetailsDialog;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final int offset;

    public ScrollToPositionRunnable(ReplyDetailsDialog replyDetailsDialog, LinearLayoutManager layoutManager, int position, int offset) {
        this.replyDetailsDialog = replyDetailsDialog;
        this.layoutManager = layoutManager;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }
}
