package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The floor-number dialog of a thread: the page holding the floor typed loads and the list goes
 * to that floor.
 */
public class FloorDialogListener extends BaseDialog.DialogCallback.DefaultCallback<DialogBuilder, Integer> {
    public final BaseBlogDetailsFragment fragment;

    public FloorDialogListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManage(DialogBuilder dialog, Integer value, String reason) {
        BlogDetailLocation location = fragment.getLocation();
        if (value == null || value <= 0 || location == null) {
            return;
        }
        int page = (value - 1) / location.getPerPageCount() + 1;
        fragment.loadLocation(BlogDetailLocation.createLocationJumpPage(location, page, value));
    }
}
