/*
 * Dialog callback for moderating one reply inside a floor. On confirm it hides the fragment's
 * menu, dismisses the dialog and sends a moderation request built from the score entry, the floor,
 * the comment and the dialog's check boxes. The request's result callback receives this callback
 * and the dialog. Cancel only dismisses.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * 楼层回复的管理操作
 */
public class CommentMenuCallback2 extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, BlogDelListDialog.Item> {

    public final BaseBlogDetailsFragment fragment;
    public final BlogDelListDialog forumParams;
    public final ManageMenus.score scoreInfo;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;

    public CommentMenuCallback2(BaseBlogDetailsFragment fragment, BlogDelListDialog forumParams, ManageMenus.score scoreInfo, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem) {
        this.fragment = fragment;
        this.forumParams = forumParams;
        this.scoreInfo = scoreInfo;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, BlogDelListDialog.Item p, String actionCause) {
        // Without the options dialog there are no count or notify flags to read, so the action is
        // dropped before any UI is closed.
        if (forumParams == null) {
            return;
        }

        fragment.hideMenuDialog();
        DialogUtils.dismiss(dialog);
        // Sends the first menu item of the score entry, so menuItems must hold at least one entry.
        ModeItemMenu _scoreItemInfo = scoreInfo.menuItems.get(0);


        CircleApi.moderate(fragment.getActivity(), fragment.getTid(), floorInfo, commentItem,
                scoreInfo.action,
                _scoreItemInfo,
                actionCause, forumParams.isCountChecked(),
                forumParams.isNotifyAuthorChecked(), new CommentMenuResultCallback(this, dialog));
    }

    @Override
    public void onCancle(BaseMenuAdapter dialog) {
        DialogUtils.dismiss(dialog);
    }
}
