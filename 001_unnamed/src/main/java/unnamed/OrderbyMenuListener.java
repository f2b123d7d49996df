package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * The order of a thread's replies (oldest or newest first): the floors load again from page 1 in
 * the picked order.
 */
public class OrderbyMenuListener implements OnPopupItemClickListener {
    public final BaseBlogDetailsFragment fragment;

    public OrderbyMenuListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        PopupUtil.dismiss(popup);
        if (!(item instanceof OrderbyItem)) {
            return;
        }
        int orderby = ((OrderbyItem) item).getOrderby();
        if (orderby == fragment.getLocation().getOrderby()) {
            return;
        }
        BlogDetailLocation location = BlogDetailLocation.createLocationResetData(fragment.getLocation());
        location.setOrderby(orderby);
        fragment.loadLocation(location);
    }
}
