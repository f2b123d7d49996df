package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubEmojiHolder;

/**
 * A tap on a floor's emoji row opens a reply to the floor.
 */
public class BlogFloorSubEmojiClickListener extends DebouncedClickListener {
    public final BlogFloorSubEmojiHolder holder;

    public BlogFloorSubEmojiClickListener(BlogFloorSubEmojiHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (BlogFloorSubEmojiHolder.getListener(holder) != null) {
            BlogFloorSubEmojiHolder.getListener(holder).onFloorClick(BlogFloorSubEmojiHolder.getFloorInfo(holder), null);
        }
    }
}
