package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

/** Clicks on a PK thread row: its plate name, share, author head, or the row itself (opens the thread). */
public class PkClickListener extends DebouncedClickListener {
    public final PlateBlogPKItemHolder holder;

    public PkClickListener(PlateBlogPKItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.callback == null) {
            return;
        }
        if (v == holder.topic_name) {
            holder.callback.onTopicClick(holder.item);
        } else if (v == holder.shareLayout) {
            holder.callback.onShareClick(holder.item);
        } else if (v == holder.header) {
            holder.callback.onHeadClick(holder.item);
        } else if (v == holder.mConvertView) {
            holder.callback.onItemClick(holder.item);
        }
    }
}
