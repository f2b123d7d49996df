/*
 * Handles clicks on a blog floor's show-all layout by flipping its open-all flag, then either
 * notifying the holder's listener or refreshing the holder.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;

public class BlogFooterClickListener extends DebouncedClickListener {

    public final BlogFooterHolder holder;

    public BlogFooterClickListener(BlogFooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == holder.showAllLayout) {
            // The flag is flipped before the check below, so the branch follows the new state;
            // with a null listener, opening does nothing further.
            holder.floorInfo.setOpenAll(!holder.floorInfo.isOpenAll());
            if (holder.floorInfo.isOpenAll()) {
                if (holder.mListener != null) {
                    holder.mListener.onOpenAll(holder, holder.floorInfo);
                }
            } else {
                holder.justUpdate();
            }
        }
    }
}
