package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.forum.popup.BlogFloorPopupWindow;

/**
 * The rows of a floor's menu (BlogFloorPopupWindow): reply to it, edit it, report it, manage it.
 */
public class FloorMenuListener implements OnPopupItemClickListener {
    public final BaseBlogDetailsFragment fragment;

    public FloorMenuListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        PopupUtil.dismiss(popup);
        BlogFloorInfo floor = ((BlogFloorPopupWindow) popup).getBlogFloorInfo();
        switch (item.getItemTitleRes()) {
            case BlogFloorPopupWindow.FloorMenuItem.REPLY_RES:
                fragment.onReply(floor);
                break;
            case BlogFloorPopupWindow.FloorMenuItem.EDIT_RES:
                fragment.showFloorMenu(floor);
                break;
            case BlogFloorPopupWindow.FloorMenuItem.REPORT_RES:
                fragment.showReplyDialogFor(floor);
                break;
            case BlogFloorPopupWindow.FloorMenuItem.MANAGER_RES:
                fragment.showModeMenuFor(floor, null);
                break;
            default:
                break;
        }
    }
}
