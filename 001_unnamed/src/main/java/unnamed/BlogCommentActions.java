package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;

/**
 * The comment-level actions of a detail screen: reply to a comment, open the user it names.
 */
public interface BlogCommentActions {
    void onCommentClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment);

    void onReplyTargetChanged(boolean isHost, CommentInfos.CommentItemInfo comment);
}
