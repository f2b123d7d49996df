package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubInfoHolder;

/**
 * A tap on a floor's text opens a reply to the floor; a tap that went to a link span in the text
 * (which set the holder's expanded flag) is not taken as a tap on the floor.
 */
public class ContentClickListener implements View.OnClickListener {
    public final BlogFloorSubInfoHolder holder;

    public ContentClickListener(BlogFloorSubInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.expanded) {
            holder.expanded = false;
            return;
        }
        if (holder.mListener != null) {
            holder.mListener.onFloorClick(holder.info, null);
        }
    }
}
