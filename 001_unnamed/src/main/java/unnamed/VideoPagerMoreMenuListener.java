/*
 * Reacts to a tap in the video pager's popup menu by calling the matching action on
 * BlogDetailsVideoPagerFragment, then closing the popup. Items are told apart by the string
 * resource of their title, so an item whose title matches no case only closes the popup. Before
 * editing, the edit item checks network and login, the current pager item, and the host floor's
 * author and post bans. Any failed check returns before the popup is closed.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * 处理弹出菜单各项的点击
 */
public class VideoPagerMoreMenuListener implements OnPopupItemClickListener {

    public final BlogDetailsVideoPagerFragment fragment;

    public VideoPagerMoreMenuListener(BlogDetailsVideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption gridItem, int position) {
        switch (gridItem.getItemTitleRes()) {
            case R.string.popup_jubao:
                // 举报
                fragment.showReplyDialogFor(fragment.getHostFloorInfo());
                break;
            case R.string.popup_favorit_to_add:
                // 收藏
                fragment.addFavorite();
                break;
            case R.string.popup_favorited_to_del:
                // 取消收藏
                fragment.removeFavorite();
                break;
            case R.string.popup_mananger:
                /** 管理 */
                fragment.showModeMenuFor(fragment.getHostFloorInfo(), null);
                break;
            case R.string.popup_top_self:
                /* 置顶 */
                this.fragment.recommendHost(true);
                break;
            case R.string.popup_top_self_cancle:
                /** 取消置顶 */
                this.fragment.recommendHost(false);
                break;
            case R.string.popup_edit:
                /** 编辑 */
                /** 检查网络和登录情况*/
                if (!fragment.checkNetAndLoginState()) {
                    return;
                }
                VideoPagerItem videoPagerItem = BlogDetailsVideoPagerFragment.getCurrentItemOf(fragment);
                if(videoPagerItem==null){
                    return;
                }

                BlogFloorInfo blogFloorInfo = videoPagerItem.getHostFloorInfo();

                if (blogFloorInfo == null) {
                    return;
                }

                // The author ban is checked first, so a floor with both flags shows only the
                // author message.
                if (blogFloorInfo.isAuthorForbidden()) {
                    ToastHelper.show(R.string.msg_author_fobidden);
                    return;
                } else if (blogFloorInfo.isSd_is_banpost()) {
                    ToastHelper.show(R.string.msg_blog_unable_to_edit);
                    return;
                }

                BlogDetailInfo detailInfo = videoPagerItem != null ? videoPagerItem.getBlogDetailInfo() : null;
                fragment.showEditDialog(detailInfo);
                break;
            default:
                break;
        }

        // Reached by every branch except the early returns in the edit case.
        PopupUtil.dismiss(popup);
    }
}
