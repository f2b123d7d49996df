package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;

/**
 * The rows of a thread's "more" menu (BlogPopupWindow): edit, stick, only the host's floors or
 * all, favourite, jump to a page, report, manage, share.
 */
public class MoreMenuListener implements OnPopupItemClickListener {
    public final BaseBlogDetailsFragment fragment;

    public MoreMenuListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        PopupUtil.dismiss(popup);
        BlogFloorInfo host = fragment.getHostFloorInfo();
        switch (item.getItemTitleRes()) {
            case BlogPopupWindow.BlogMenuItem.EDIT_RES:
                if (host == null || !fragment.checkNetAndLoginState()) {
                    return;
                }
                if (host.isAuthorForbidden()) {
                    ToastHelper.show(R.string.msg_author_fobidden);
                } else if (host.isSd_is_banpost()) {
                    ToastHelper.show(R.string.msg_blog_unable_to_edit);
                } else {
                    fragment.showEditDialog(fragment.getBlogDetailInfo());
                }
                break;
            case BlogPopupWindow.BlogMenuItem.TOP_RES:
                fragment.updateThreadState(true);
                break;
            case BlogPopupWindow.BlogMenuItem.TOP_CANCEL_RES:
                fragment.updateThreadState(false);
                break;
            case BlogPopupWindow.BlogMenuItem.JUST_HOST_RES:
            case BlogPopupWindow.BlogMenuItem.ALL_RES:
                BlogDetailLocation location = BlogDetailLocation.createLocationResetData(fragment.getLocation());
                location.setJustHost(item.getItemTitleRes() == BlogPopupWindow.BlogMenuItem.JUST_HOST_RES);
                fragment.loadLocation(location);
                break;
            case BlogPopupWindow.BlogMenuItem.FAVORITE_ADD_RES:
                fragment.addFavorite();
                break;
            case BlogPopupWindow.BlogMenuItem.FAVORITE_DEL_RES:
                fragment.removeFavorite();
                break;
            case BlogPopupWindow.BlogMenuItem.JUMP_PAGE_RES:
                fragment.showPageJumpDialog();
                break;
            case BlogPopupWindow.BlogMenuItem.REPORT_RES:
                fragment.showReplyDialogFor(host);
                break;
            case BlogPopupWindow.BlogMenuItem.MANAGER_RES:
                fragment.showModeMenuFor(host, null);
                break;
            case BlogPopupWindow.BlogMenuItem.SHARE_RES:
                fragment.shareBlog();
                break;
            default:
                break;
        }
    }
}
