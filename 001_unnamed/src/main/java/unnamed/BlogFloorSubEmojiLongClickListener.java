/*
 * Turns a long press on the bound view into one onFloorLongClick call on the holder's listener,
 * passing the holder's floor info, null and two true flags.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubEmojiHolder;

public class BlogFloorSubEmojiLongClickListener implements View.OnLongClickListener {

    public final BlogFloorSubEmojiHolder holder;

    public BlogFloorSubEmojiLongClickListener(BlogFloorSubEmojiHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        BlogFloorSubEmojiHolder.getListener(holder).onFloorLongClick(BlogFloorSubEmojiHolder.getFloorInfo(holder), null, true, true);
        // Returning true tells Android the long click is consumed.
        return true;
    }
}
