package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;

/**
 * A tap on a footer comment opens a reply to it; a tap that went to a name span in the comment
 * (which set the holder's clicked flag) is not taken as a tap on the comment.
 */
public class CommentClickHandler implements View.OnClickListener {

    public final BlogFooterHolder holder;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;

    public CommentClickHandler(BlogFooterHolder holder, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem) {
        this.holder = holder;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
    }

    @Override
    public void onClick(View v) {
        if (BlogFooterHolder.isClicked(holder)) {
            BlogFooterHolder.setClicked(holder, false);
            return;
        }
        if (holder.mListener != null) {
            holder.mListener.onFloorClick(floorInfo, commentItem);
        }
    }
}
