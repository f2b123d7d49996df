/*
 * Starts dragging a list item on long press, using the adapter's ItemTouchHelper and the
 * ViewHolder stored in the view's tag under BaseQuickAdapter_viewholder_support.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseItemDraggableAdapter;

public class ItemDragLongClickListener implements View.OnLongClickListener{
    public final BaseItemDraggableAdapter adapter;

    public ItemDragLongClickListener(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a touch helper, or with dragging disabled, nothing happens, but the long press
        // is still reported as consumed by returning true.
        if (adapter.itemTouchHelper != null && adapter.itemDragEnabled) {
            ItemTouchHelper itemTouchHelper = adapter.itemTouchHelper;
            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support);
            itemTouchHelper.startDrag(vh);
        }
        return true;
    }
}
