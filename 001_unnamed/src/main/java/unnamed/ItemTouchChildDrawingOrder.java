package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchChildDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {
    public final ItemTouchHelper helper;

    public ItemTouchChildDrawingOrder(ItemTouchHelper itemTouchHelper) {
        this.helper = itemTouchHelper;
    }

    /**
     * Draws the overdraw child last; the other children keep their order.
     *
     * @param recyclerChildrenCount The number of children.
     * @param viewPosition The current iteration.
     * @return The index of the child to draw this iteration.
     */
    @Override
    public int onGetChildDrawingOrder(int recyclerChildrenCount, int viewPosition) {
        View selectedView = this.helper.mOverdrawChild;
        if (selectedView == null) {
            return viewPosition;
        }
        int overdrawIndex = this.helper.mOverdrawChildPosition;
        // A cached position of -1 triggers one lookup, and the result is stored for later passes.
        if (overdrawIndex == -1) {
            overdrawIndex = this.helper.mRecyclerView.indexOfChild(selectedView);
            this.helper.mOverdrawChildPosition = overdrawIndex;
        }
        // Draws the overdraw child last and shifts the children after it up by one. For example,
        // with 4 children and overdraw index 1, the draw order is 0, 2, 3, 1.
        return viewPosition == recyclerChildrenCount + -1 ? overdrawIndex : viewPosition >= overdrawIndex ? viewPosition + 1 : viewPosition;
    }
}
