/*
 * On click, acts on the holder's more-callback only when a score item is present. A pinned item
 * calls setExpanded(false), and any other item calls expand(). Without a score item the click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogMoreReplyHolder;

public class ReplyToggleListener extends DebouncedClickListener {
    public final BlogMoreReplyHolder owner;

    public ReplyToggleListener(BlogMoreReplyHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        if (BlogMoreReplyHolder.getScoreItem(this.owner) != null) {
            if (BlogMoreReplyHolder.getScoreItem(this.owner).pinned) {
                BlogMoreReplyHolder.getMoreCallback(this.owner).setExpanded(false);
            } else {
                BlogMoreReplyHolder.getMoreCallback(this.owner).expand();
            }
        }
    }
}
