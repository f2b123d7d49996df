/*
 * Runnable that calls Fv on the RecyclerView's item animator when one is set, then clears the
 * view's mPostedAnimatorRunner flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAnimatorRunner implements Runnable {
    public final RecyclerView recyclerView;

    public RecyclerViewAnimatorRunner(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Override
    public void run() {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.mItemAnimator;
        if (itemAnimator != null) {
            itemAnimator.Fv();
        }
        // The flag is cleared even when no animator is set.
        recyclerView.mPostedAnimatorRunner = false;
    }
}
