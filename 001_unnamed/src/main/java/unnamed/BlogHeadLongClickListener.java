package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogHeadHolder;

/**
 * A long press on a floor's header reports the floor to the listener, with the menu.
 */
public class BlogHeadLongClickListener implements View.OnLongClickListener {
    public final BlogHeadHolder holder;
    public final BlogFloorListener listener;

    public BlogHeadLongClickListener(BlogHeadHolder holder, BlogFloorListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onFloorLongClick(BlogHeadHolder.getFloorInfo(holder), null, false, true);
        }
        return true;
    }
}
