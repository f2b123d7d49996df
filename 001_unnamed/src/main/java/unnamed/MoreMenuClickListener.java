package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;

/**
 * The web thread's more menu: "only the host" and "all" reload the page with or without the host
 * filter from page 1; the other rows act as on every thread.
 */
public class MoreMenuClickListener implements OnPopupItemClickListener {
    public final BlogDetailsWebFragment fragment;

    public MoreMenuClickListener(BlogDetailsWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        int res = item.getItemTitleRes();
        if (res == BlogPopupWindow.BlogMenuItem.JUST_HOST_RES || res == BlogPopupWindow.BlogMenuItem.ALL_RES) {
            PopupUtil.dismiss(popup);
            fragment.justHost = res == BlogPopupWindow.BlogMenuItem.JUST_HOST_RES;
            if (fragment.justHost) {
                fragment.urlParams.put(BlogDetailsWebFragment.PARAM_FILTER, "author");
            } else {
                fragment.urlParams.remove(BlogDetailsWebFragment.PARAM_FILTER);
            }
            fragment.urlParams.put(BlogDetailsWebFragment.PARAM_PAGE, String.valueOf(1));
            BlogDetailsWebFragment.loadThreadFor(fragment);
        } else {
            new MoreMenuListener(fragment).onItemClick(popup, item, position);
        }
    }
}
