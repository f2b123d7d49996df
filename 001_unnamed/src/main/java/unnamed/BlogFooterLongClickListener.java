/*
 * Long-press handler for a comment in a blog footer: it passes the floor and comment it was built
 * with to the holder's listener as a selected comment.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;

public class BlogFooterLongClickListener implements View.OnLongClickListener {

    public final BlogFooterHolder holder;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;

    public BlogFooterLongClickListener(BlogFooterHolder blogFooterHolder, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        this.holder=blogFooterHolder;
        this.floorInfo=blogFloorInfo;
        this.commentItem=commentItemInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        // Both boolean flags are passed as false, and the listener reached through the holder
        // decides what the selection does.
        holder.mListener.onCommentSelected(floorInfo, commentItem, false, false);
        return true;
    }
}
