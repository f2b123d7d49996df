package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubInfoHolder;

/**
 * A long press on a floor's text reports the floor to the holder's listener, from the content,
 * with the menu.
 */
public class ContentLongClickListener implements View.OnLongClickListener {
    public final BlogFloorSubInfoHolder holder;

    public ContentLongClickListener(BlogFloorSubInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.mListener != null) {
            holder.mListener.onFloorLongClick(holder.info, null, true, true);
        }
        return true;
    }
}
