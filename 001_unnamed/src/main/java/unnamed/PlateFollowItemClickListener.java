package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.ForumPlateFollowHolder;

/** A followed plate's chip opens the plate at its index in the row. */
public class PlateFollowItemClickListener extends DebouncedClickListener {
    public final ForumPlateFollowHolder holder;
    public final PlateListener listener;
    public final int index;

    public PlateFollowItemClickListener(ForumPlateFollowHolder holder, PlateListener listener, int index) {
        this.holder = holder;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onSingleClick(View view) {
        if (listener != null && holder.columns != null && index < holder.columns.size()) {
            listener.onPlateClick(holder.columns.get(index));
        }
    }
}
