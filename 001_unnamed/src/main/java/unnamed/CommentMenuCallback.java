/*
 * Handles the moderation menu dialog for a comment on a video blog page. Choosing an entry closes
 * the menus and sends a moderation request for the stored blog, floor and comment; cancelling only
 * closes the dialog.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class CommentMenuCallback extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, ModeItemMenu> {

    public final BlogDetailsVideoPagerFragment fragment;

    public final long blogId;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;

    public final BlogManageMenuAdapter.MenuEntry manageItem;

    public final ManagerListDialog session;

    public CommentMenuCallback(BlogDetailsVideoPagerFragment fragment, long blogId, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo info, BlogManageMenuAdapter.MenuEntry manageItem, ManagerListDialog session){
        this.fragment = fragment;
        this.blogId = blogId;
        this.floorInfo = floorInfo;
        this.commentItem = info;
        this.manageItem = manageItem;
        this.session = session;
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, ModeItemMenu item, String mMessage) {
        // Both the fragment's menu dialog and this dialog are closed first, so they are dismissed
        // even when no item was chosen.
        fragment.hideMenuDialog();

        DialogUtils.closeDialog(dialog);

        if(item == null){
            return;
        }

        // The notify-author flag is read from the session at the moment of the choice, and the
        // result goes to a CommentModerateCallback holding this callback and the dialog.
        CircleApi.moderateWithoutRecord(fragment.getActivity(), blogId, floorInfo, commentItem, manageItem.action, item, mMessage, session.isNotifyAuthorChecked(), new CommentModerateCallback(this, dialog));
    }

    @Override
    public void onCancle(BaseMenuAdapter dialog) {
        DialogUtils.closeDialog(dialog);
    }


}
