/*
 * Turns a click on a circle list item into the adapter listener's item-click callback, carrying
 * the holder's position.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.circle.adapter.CircleItemAdapter;

public class CircleItemClickListener implements View.OnClickListener {
    public final CircleItemAdapter adapter;
    public final BaseViewHolder holder;

    public CircleItemClickListener(CircleItemAdapter circleItemAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = circleItemAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens, not when the listener was made, so it
        // follows the holder if items move.
        CircleItemAdapter.getListener(adapter).onItemClick(holder.getAdapterPosition());
    }
}
