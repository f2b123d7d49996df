/*
 * Forwards each operation chosen in the comment dialog to one method on the blog-details fragment
 * it wraps. The handlers keep no state, and what each one does is set by the fragment call it
 * makes, not by the callback's name.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class BlogDetailsActionListener implements CommentOperationDialog.OperationCallback {

    /**
     * Every handler calls this fragment without a null check, so a null passed to the constructor
     * fails on the first callback.
     */
    public final BaseBlogDetailsFragment fragment;

    public BlogDetailsActionListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCopy() {
    }
    @Override
    public void onReply(String text) {
        fragment.copyText(text);
    }


    @Override
    public void onReport(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo, boolean flag) {
        // Opens the fragment's reply dialog for this floor and comment.
        fragment.showReplyDialog(floorInfo, commentInfo);
    }

    @Override
    public void onBlock(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
        fragment.onCommentClick(floorInfo, commentInfo);
    }

    @Override
    public void onDelete(BlogManageMenuAdapter.MenuEntry menu, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo, boolean flag) {
        // Opens the report dialog with the menu entry, floor and comment.
        fragment.showReportDialog(menu, floorInfo, commentInfo);

    }

    @Override
    public void onWarn(BlogManageMenuAdapter.MenuEntry menu, BlogFloorInfo floorInfo) {
        // Opens the score dialog for the whole floor, tagged with the STICKREPLY action.
        fragment.showScoreDialog(menu, floorInfo, BlogManageMenuAdapter.ManageAction.STICKREPLY);
    }

    @Override
    public void onBan(BlogManageMenuAdapter.MenuEntry menu, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
        // Same score dialog with the comment attached, tagged with the WARN action.
        fragment.showScoreDialogWithComment(menu, floorInfo, commentInfo, BlogManageMenuAdapter.ManageAction.WARN);
    }

    @Override
    public void onStick(BlogManageMenuAdapter.MenuEntry menu, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
        // Comment-level score dialog again, tagged with the BANPOST action.
        fragment.showScoreDialogWithComment(menu, floorInfo, commentInfo, BlogManageMenuAdapter.ManageAction.BANPOST);
    }
}
