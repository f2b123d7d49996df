/*
 * Reacts to the moderation menu shown for one floor of a video blog post. Picking another option
 * reopens the fragment's mode menu, cancelling resets the helper's selected item, and a management
 * action sends a moderation request. The fragment, helper, menu entry, blog id and floor are fixed
 * at construction and shared by every callback.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class BlogFloorMenuCallback extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, ModeItemMenu> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogManagerDialog helper;
    public final BlogManageMenuAdapter.MenuEntry score;
    public final long blogId;
    public final BlogFloorInfo floorInfo;

    public BlogFloorMenuCallback(BlogDetailsVideoPagerFragment fragment, BlogManagerDialog helper, BlogManageMenuAdapter.MenuEntry score, long blogId, BlogFloorInfo floorInfo) {
        this.fragment = fragment;
        this.helper = helper;
        this.score = score;
        this.blogId = blogId;
        this.floorInfo = floorInfo;
    }

    @Override
    public void onOtherOption(BaseMenuAdapter dialog, ModeItemMenu menuAction, int index) {
        super.onOtherOption(dialog, menuAction, index);
        // The menu dialog is closed before the fragment shows the mode menu for the chosen option.
        DialogUtils.closeDialog(dialog);
        this.fragment.showModeMenu(this.helper, this.score, menuAction);
    }

    @Override
    public void onCancle(BaseMenuAdapter dialog) {
        // Resets only when an item was selected; with nothing chosen, cancel just closes the
        // dialog.
        if (helper.selectedItem != null) {
            helper.selectedItem.resetNewExpiration();
        }
        DialogUtils.closeDialog(dialog);
    }

    @Override
    public void onSure(BaseMenuAdapter dialog) {
        super.onSure(dialog);
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, ModeItemMenu menu, String message) {
        this.fragment.hideMenuDialog();
        DialogUtils.closeDialog(dialog);
        // Both dialogs are dismissed even when menu is null; the request is sent only when there
        // is a menu.
        if (menu != null) {
            // Sends the entry's action, the chosen menu, the message and the notify-author
            // checkbox state; ManageResultCallback receives this callback, the dialog and the menu
            // to handle the reply.
            CircleApi.moderateWithoutRecord(this.fragment.getActivity(), this.blogId, this.floorInfo, null, this.score.action, menu, message, this.helper.isNotifyAuthorChecked(), new ManageResultCallback(this, dialog, menu));
        }
    }
}
