/*
 * Dialog callback for moderating content in the video pager. Confirming hides the fragment's menu
 * and closes the dialog. If an item was chosen, it then sends a moderation request for the thread,
 * floor and comment, with the chosen item, the entered reason and the notify-author flag. Cancel
 * only closes the dialog.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class VideoPagerMenuCallback extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, ModeItemMenu> {

    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogManageMenuAdapter.MenuEntry scoreInfo;
    /**
     * Thread id sent with the request; it is passed in rather than read from the fragment.
     */
    public final long threadId;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;
    /**
     * Must be non-null whenever onManage sends a request, since its notify-author flag is read
     * without a check.
     */
    public final ManagerListDialog forumParams;
    public final VideoPagerItem videoItem;
    public final BlogDetailInfo blogDetail;

    public VideoPagerMenuCallback(BlogDetailsVideoPagerFragment fragment, BlogManageMenuAdapter.MenuEntry scoreInfo, long threadId, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem, ManagerListDialog forumParams, VideoPagerItem videoItem, BlogDetailInfo blogDetail) {
        this.fragment = fragment;
        this.scoreInfo = scoreInfo;
        this.threadId = threadId;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
        this.forumParams = forumParams;
        this.videoItem = videoItem;
        this.blogDetail = blogDetail;
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, ModeItemMenu t, String actionCause) {
        // The menu and the dialog are closed even when nothing was chosen, so a confirm with no
        // item only dismisses.
        fragment.hideMenuDialog();
        DialogUtils.closeDialog(dialog);
        // The item chosen in the dialog is sent; with none chosen nothing is sent (as the base's
        // report menu does).
        if (t == null) {
            return;
        }
        ModeItemMenu _scoreItemInfo = t;

        CircleApi.moderateWithoutRecord(fragment.getActivity(), threadId, floorInfo, commentItem, scoreInfo.action, _scoreItemInfo, actionCause, forumParams.isNotifyAuthorChecked(), new VideoPagerMenuResultCallback(this, dialog));
    }

    @Override
    public void onCancle(BaseMenuAdapter t) {
        DialogUtils.closeDialog(t);
    }
}
