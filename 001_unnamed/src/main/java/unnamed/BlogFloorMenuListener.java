/*
 * Reacts to the moderation menu dialog opened for a blog floor or comment. The constructor
 * captures the fragment, the managing dialog session, the chosen score entry and the target floor
 * and comment. Each overridden callback closes the menu dialog and then does one of three things:
 * opens the mode submenu, resets the session's selected item, or sends the moderation request
 * through CircleApi.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * 需要处理 ModeMenu
 */
public class BlogFloorMenuListener extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, ModeItemMenu>{

    public final BaseBlogDetailsFragment fragment;
    public final BlogManagerDialog session;
    public final BlogManageMenuAdapter.MenuEntry score;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;

    public BlogFloorMenuListener(BaseBlogDetailsFragment fragment, BlogManagerDialog session, BlogManageMenuAdapter.MenuEntry score, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem) {
        super();
        this.fragment = fragment;
        this.session = session;
        this.score = score;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
    }

    @Override
    public void onOtherOption(BaseMenuAdapter dialog, ModeItemMenu menu, int mode) {
        super.onOtherOption(dialog, menu, mode);
        DialogUtils.closeDialog(dialog);
        // Opens the mode submenu for the picked item with the same session and score entry, after
        // the current dialog has been closed.
        fragment.showModeMenu(session,score, menu);
    }

    @Override
    public void onCancle(BaseMenuAdapter dialog) {
        // Undoes any pending expiration chosen in the session before the dialog goes away; a null
        // selection needs no reset.
        if (session.selectedItem != null) {
            session.selectedItem.resetNewExpiration();
        }
        DialogUtils.closeDialog(dialog);
    }

    @Override
    public void onSure(BaseMenuAdapter dialog) {
        super.onSure(dialog);
    }

    @Override
    public void onManage(final BaseMenuAdapter dialog, final ModeItemMenu entity, final String blame) {
        // 子弹夹菜单隐藏
        fragment.hideMenuDialog();
        // 评分信息Dialog关闭
        DialogUtils.closeDialog(dialog);
        // With no selected entity, both dialogs are already closed and no request is sent.
        if (entity == null) {
            return;
        }
        // Sends the thread id, floor, comment, score action, blame text and notify-author flag;
        // BlogFloorModerateCallback receives this dialog and entity.
        CircleApi.moderateWithoutRecord(fragment.getActivity(), fragment.getTid(), floorInfo, commentItem, score.action, entity, blame, session.isNotifyAuthorChecked(), new BlogFloorModerateCallback(this,dialog,entity));
    }
}
