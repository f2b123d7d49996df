/*
 * Callback for the moderation menu on a video detail pager page, linking the menu adapter's events
 * to the fragment and to the moderation request. Choosing another option closes the menu and asks
 * the fragment for the mode menu. Cancelling resets the helper's selected item. Confirming uses
 * the inherited close. Managing hides the fragment's menu dialog and closes this one; given an
 * item, it then sends the moderation request, whose result goes to ManageResultCallback.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class DetailsDialogListener extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter,
        ModeItemMenu> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogManagerDialog dialogHelper;
    public final BlogManageMenuAdapter.MenuEntry scoreInfo;
    public final CommentInfos.CommentItemInfo commentItem;
    public final long blogId;
    public final BlogFloorInfo floorInfo;

    public DetailsDialogListener(BlogDetailsVideoPagerFragment fragment, BlogManagerDialog dialogHelper, BlogManageMenuAdapter.MenuEntry manageItem, long blogId, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        this.fragment = fragment;
        this.dialogHelper = dialogHelper;
        scoreInfo = manageItem;
        this.blogId = blogId;
        this.floorInfo = floorInfo;
        commentItem = commentItemInfo;
    }

    @Override
    public void onOtherOption(BaseMenuAdapter dialog, ModeItemMenu message, int flags) {
        // The inherited onOtherOption does nothing.
        super.onOtherOption(dialog, message, flags);
        DialogUtils.closeDialog(dialog);
        fragment.showModeMenu(dialogHelper, scoreInfo, message);
    }

    @Override
    public void onCancle(BaseMenuAdapter dialog) {
        // selectedItem may be null; in that case only the dialog is closed.
        if (dialogHelper.selectedItem != null) {
            dialogHelper.selectedItem.resetNewExpiration();
        }
        DialogUtils.closeDialog(dialog);
    }

    @Override
    public void onSure(BaseMenuAdapter dialog) {
        super.onSure(dialog);
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, ModeItemMenu modeItem, String reason) {
        fragment.hideMenuDialog();
        DialogUtils.closeDialog(dialog);
        // Both dialogs are already closed before this check, so a null item ends the flow without
        // any request.
        if (modeItem == null) {
            return;
        }
        // The action comes from the manage entry, and the notify-author flag from
        // isNotifyAuthorChecked at the moment of the call.
        CircleApi.moderateWithoutRecord(fragment.getActivity(), blogId, floorInfo, commentItem,
                scoreInfo.action, modeItem, reason,
                dialogHelper.isNotifyAuthorChecked(), new ManageResultCallback(this, dialog, modeItem));
    }
}
