/*
 * Routes a selection in the blog management menu to the matching dialog on the details fragment.
 * It chooses by the selected entry's action and passes along the adapter's floor info and, for
 * some actions, the comment given at construction.
 */
package unnamed;

import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class ModeMenuClickListener extends BaseDialog.DialogCallback.DefaultCallback<BlogManageMenuAdapter, BlogManageMenuAdapter.MenuEntry> {

    public final BaseBlogDetailsFragment fragment;
    public final CommentInfos.CommentItemInfo commentInfo;

    public ModeMenuClickListener(BaseBlogDetailsFragment fragment, CommentInfos.CommentItemInfo commentInfo) {
        this.fragment = fragment;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onSelectedChanged(BlogManageMenuAdapter adapter, BlogManageMenuAdapter.MenuEntry selected, int position) {

        // DELPOST and DELETE share the report dialog, and CLOSE and BUMP pass the action on.
        // MOVE_BLOG needs only the entry, and every other action falls through to the score dialog
        // together with the comment.
        switch (selected.action) {
            case DELPOST:
            case DELETE:
                fragment.showReportDialog(selected, adapter.getFloorInfo(), commentInfo);
                break;
            case CLOSE:
                fragment.showDeleteDialog(selected, adapter.getFloorInfo(), selected.action);
                break;
            case BUMP:
                fragment.showNotifyDialog(selected, adapter.getFloorInfo(), null, selected.action);
                break;
            case MOVE_BLOG:
                fragment.showFloorOptions(selected);
                break;
            default:
                fragment.showScoreDialogWithComment(selected, adapter.getFloorInfo(), commentInfo, selected.action);
        }
    }

}
