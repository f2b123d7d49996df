package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

public class PageSelectListener extends BaseDialog.DialogCallback.DefaultCallback<PageJumpDialog, Integer> {
    public final BlogDetailsVideoFragment fragment;

    public PageSelectListener(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A page inside the loaded range is scrolled to; any other page is loaded as a jump location.
     */
    @Override
    public void onSelectedChanged(PageJumpDialog dialog, Integer page, int position) {
        BlogDetailLocation location = fragment.getLocation();
        if (location != null && page <= location.getCurrentEndPage() && page >= location.getCurrentBeginPage()) {
            fragment.onPageSelected(page);
        } else {
            fragment.loadLocation(BlogDetailLocation.createLocationJumpPage(fragment.getLocation(), page, 0));
        }
    }
}
