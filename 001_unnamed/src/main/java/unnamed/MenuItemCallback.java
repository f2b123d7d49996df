/*
 * Handles the result of a moderation menu for a floor or comment in a blog details fragment. On a
 * choice, it hides the fragment's menu dialog, closes the list dialog and sends the chosen item,
 * the menu entry's action, the edit text and the notify-author flag to CircleApi. The result goes
 * to a ForumOperateCallback built with this callback and the dialog.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class MenuItemCallback extends BaseDialog.DialogCallback.DefaultCallback<ManagerListDialog, ModeItemMenu> {
    public final ManagerListDialog presenter;
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;
    public final BlogManageMenuAdapter.MenuEntry score;

    public MenuItemCallback(BaseBlogDetailsFragment fragment, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem, BlogManageMenuAdapter.MenuEntry score, ManagerListDialog presenter) {
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
        this.score = score;
        this.presenter = presenter;
    }

    @Override
    public void onManage(ManagerListDialog dialog, ModeItemMenu item, String edit) {
        fragment.hideMenuDialog();
        DialogUtils.closeDialog(dialog);
        // A null item means nothing was chosen, so both dialogs are closed but no request is sent.
        if (item == null) {
            return;
        }
        CircleApi.moderateWithoutRecord(fragment.getActivity(), fragment.getTid(), floorInfo, commentItem, score.action, item, edit,
                presenter.isNotifyAuthorChecked(), new ForumOperateCallback(this, dialog));
    }

    @Override
    public void onCancle(ManagerListDialog dialog) {
        // A cancel only closes the dialog and sends no request.
        DialogUtils.closeDialog(dialog);
    }
}
