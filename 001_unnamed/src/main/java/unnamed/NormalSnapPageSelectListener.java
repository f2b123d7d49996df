/*
 * Handles a page chosen in a PageJumpDialog for a blog detail fragment: pages inside the loaded
 * range are shown directly, others trigger a new location load.
 */
package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

public   class NormalSnapPageSelectListener extends BaseDialog.DialogCallback.DefaultCallback<PageJumpDialog, Integer> {
    public final BlogDetailsNormalSnapFragment fragment;

    public NormalSnapPageSelectListener (BlogDetailsNormalSnapFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(PageJumpDialog dialog, Integer page, int position) {
        BlogDetailLocation location = fragment.getLocation();
        // For example, with pages 3 to 5 loaded, picking 4 selects it in place while picking 6
        // loads a jump location; a null location always loads.
        if (location != null && page.intValue() <= location.getCurrentEndPage() && page.intValue() >= location
                .getCurrentBeginPage()) {
            fragment.onPageSelected(page);
        } else {
            BlogDetailLocation jumpPage = BlogDetailLocation.createLocationJumpPage(fragment.getLocation(), page, 0);
            fragment.loadLocation(jumpPage);
        }
    }
}
