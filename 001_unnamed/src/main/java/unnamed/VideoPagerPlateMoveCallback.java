package unnamed;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * Confirm and cancel of the plate-move dialog of a video page. The move is sent for the thread of
 * that page (tid), and only with a menu item and the dialog's current plate and subject.
 */
public class VideoPagerPlateMoveCallback extends BaseDialog.DialogCallback.DefaultCallback<PlateMoveDialog, ModeItemMenu> {

    public final BlogDetailsVideoPagerFragment fragment;
    public final PlateMoveDialog dialog;
    public final long tid;
    public final BlogManageMenuAdapter.MenuEntry settings;

    public VideoPagerPlateMoveCallback(BlogDetailsVideoPagerFragment fragment, PlateMoveDialog dialog, long tid,
                                       BlogManageMenuAdapter.MenuEntry settings) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.tid = tid;
        this.settings = settings;
    }

    @Override
    public void onManage(PlateMoveDialog target, ModeItemMenu item, String reason) {
        fragment.hideMenuDialog();
        PublishPlateAndSubjectInfo info = target.getCurrentInfo();
        DialogUtils.closeDialog(target);
        if (item == null || info == null) {
            return;
        }
        CircleApi.moderateMove(fragment.getActivity(), tid, info, settings.action, item, reason,
                dialog.isNotifyAuthorChecked(), new VideoPagerMenuResultCallback(fragment, null, item));
    }

    @Override
    public void onCancle(PlateMoveDialog target) {
        DialogUtils.closeDialog(target);
    }
}
