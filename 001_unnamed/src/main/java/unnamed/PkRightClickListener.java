package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

/**
 * The right side of a PK thread row: votes for the second stand (2) with the holder's debate key
 * and PK post; the clicked view is not read.
 */
public class PkRightClickListener implements ViewClickCallback {
    private final PlateBlogPKItemHolder holder;
    private final BlogItemInfo item;

    public PkRightClickListener(PlateBlogPKItemHolder holder, BlogItemInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClicked(View viewId) {
        holder.postVote(PlateBlogPKItemHolder.getAddDebateKey(holder),
                PlateBlogPKItemHolder.buildParams(holder, item.getTid(), 2),
                PlateBlogPKItemHolder.getPkPost(holder), item);
    }
}
