package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * While an item is selected and the helper asks to go on, moves the selected item and
 * reposts itself on the next animation frame.
 */
public class ItemTouchSettleRunnable implements Runnable {
    public final ItemTouchHelper itemTouchHelper;

    public ItemTouchSettleRunnable(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void run() {
        // Reposting stops as soon as nothing is selected or Qv() returns false.
        if (itemTouchHelper.mSelected != null && itemTouchHelper.Qv()) {
            if (itemTouchHelper.mSelected != null) {
                itemTouchHelper.G(itemTouchHelper.mSelected);
            }
            // Any pending Onb callback is removed before this runnable posts itself for the next
            // frame.
            itemTouchHelper.mRecyclerView.removeCallbacks(itemTouchHelper.Onb);
            ViewCompatHelper.postOnAnimation(itemTouchHelper.mRecyclerView, this);
        }
    }
}
