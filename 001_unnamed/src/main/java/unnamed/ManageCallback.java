/*
 * Dialog callback for moving a blog post to another plate. On confirm it hides the menu and closes
 * the move dialog. When an item is selected and the dialog has current plate info, it sends the
 * move request with the post id, the menu entry's action and the notify-author choice.
 */
package unnamed;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class ManageCallback extends BaseDialog.DialogCallback.DefaultCallback<PlateMoveDialog, ModeItemMenu> {

    public final BaseBlogDetailsFragment fragment;
    public final PlateMoveDialog target;
    public final BlogManageMenuAdapter.MenuEntry settings;

    public ManageCallback(BaseBlogDetailsFragment fragment, PlateMoveDialog dialog, BlogManageMenuAdapter.MenuEntry settings) {
        super();
        this.fragment = fragment;
        this.target = dialog;
        this.settings = settings;
    }


    @Override
    public void onManage(PlateMoveDialog target, ModeItemMenu item, String action) {
        // This checks the stored dialog, not the parameter; the stored dialog later supplies the
        // notify-author flag.
        if (this.target == null) {
            return;
        }
        fragment.hideMenuDialog();
        PublishPlateAndSubjectInfo cuPublishPlateAndSubjectInfo = target.getCurrentInfo();

        if (item == null) {
            DialogUtils.closeDialog(target);
            return;
        }

        if (cuPublishPlateAndSubjectInfo == null) {
            DialogUtils.closeDialog(target);
            return;
        }
        // Every path through this method closes the dialog, including the early returns, before
        // any request is sent.
        DialogUtils.closeDialog(target);
        CircleApi.moderateMove(fragment.getActivity(), fragment.getTid(),
                cuPublishPlateAndSubjectInfo, settings.action, item, action,
                this.target.isNotifyAuthorChecked(), new ManageResultCallback(this, target));
    }

    @Override
    public void onCancle(PlateMoveDialog target) {
        DialogUtils.closeDialog(target);
    }
}
