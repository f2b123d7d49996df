/*
 * Click callback that submits a vote for one PK blog item through its holder, using the holder's
 * debate key, params built from the item's tid, and the holder's PK post.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

public class BlogPkVoteClickListener implements ViewClickCallback {
    private final PlateBlogPKItemHolder holder;
    private final BlogItemInfo item;

    public BlogPkVoteClickListener(PlateBlogPKItemHolder holder, BlogItemInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClicked(View viewId) {
        // The value 1 is fixed; every click passes the same value.
        holder.postVote(PlateBlogPKItemHolder.getAddDebateKey(holder),
                PlateBlogPKItemHolder.buildParams(holder, item.getTid(), 1),
                PlateBlogPKItemHolder.getPkPost(holder), item);
    }
}
