/*
 * Handles a page picked in a page-jump dialog for a blog detail fragment, either selecting a page
 * that is already loaded or asking the fragment to load a new location.
 */
package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;

public class BlogPageSelectedListener extends BaseDialog.DialogCallback.DefaultCallback<PageJumpDialog, Integer> {
    public final BlogDetailsNormalFragment fragment;

    public BlogPageSelectedListener(BlogDetailsNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(PageJumpDialog dialog, Integer pos, int showPosition) {
        BlogDetailLocation location = fragment.getLocation();
        // A null location or a page outside the loaded range needs a fresh load; e.g. with pages 3
        // to 5 loaded, picking 7 loads a new location and picking 4 just selects it.
        if (location == null || pos > location.getCurrentEndPage() || pos < location.getCurrentBeginPage()) {
            fragment.loadLocation(BlogDetailLocation.createLocationJumpPage(fragment.getLocation(), pos, 0));
        } else {
            fragment.onPageSelected(pos);
        }
    }
}
