package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Forwards comment-menu callbacks to the video details fragment. The action run is not the one each name
 * suggests: onReply copies the text, onReport opens the reply dialog, onBlock handles a comment
 * click and onDelete opens the report dialog.
 */
public class StateListener3 implements CommentOperationDialog.OperationCallback {
    public final BlogDetailsVideoFragment fragment;

    public StateListener3(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onReply(String comment) {
        fragment.copyText(comment);
    }

    @Override
    public void onReport(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItemInfo, boolean isCommentList) {
        fragment.showReplyDialog(floorInfo, commentItemInfo);
    }

    @Override
    public void onBlock(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo comment) {
        fragment.onCommentClick(floorInfo, comment);
    }

    @Override
    public void onDelete(BlogManageMenuAdapter.MenuEntry position, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo comment, boolean isMyPostFragment) {
        fragment.showReportDialog(position, floorInfo, comment);
    }

    @Override
    public void onStick(BlogManageMenuAdapter.MenuEntry position, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo comment) {
        //禁言
        fragment.showScoreDialogWithComment(position, floorInfo, comment, BlogManageMenuAdapter.ManageAction.BANPOST);
    }

    /**
     * Floor-level only: no comment item is passed, so this uses showScoreDialog rather than
     * showScoreDialogWithComment.
     */
    @Override
    public void onWarn(BlogManageMenuAdapter.MenuEntry position, BlogFloorInfo floorInfo) {
        //评论——置顶（置顶回复）
        fragment.showScoreDialog(position, floorInfo, BlogManageMenuAdapter.ManageAction.STICKREPLY);
    }

    @Override
    public void onBan(BlogManageMenuAdapter.MenuEntry position, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo comment) {
        //评论——警告
        fragment.showScoreDialogWithComment(position, floorInfo, comment, BlogManageMenuAdapter.ManageAction.WARN);
    }
}
