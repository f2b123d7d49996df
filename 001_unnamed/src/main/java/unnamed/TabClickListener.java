/*
 * Turns a click on one of a SlidingTabLayout's tab views into a ViewPager page change and
 * tab-select callbacks, finding the tab by its index among the tab container's children.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.circle.widget.SlidingTabLayout;

/**
 * SlidingTabLayout的TabView点击监听
 *
 */
public class TabClickListener implements View.OnClickListener {

    public final SlidingTabLayout slidingTabLayout;

    public TabClickListener(SlidingTabLayout slidingTabLayout) {
        this.slidingTabLayout = slidingTabLayout;
    }

    @Override
    public void onClick(View v) {
        int position = SlidingTabLayout.getTabsContainer(this.slidingTabLayout).indexOfChild(v);
        // A view that is not a child of the tabs container gives -1, and the click is ignored.
        if (position == -1) {
            return;
        }
        // A new position moves the pager and reports onTabSelected. Clicking the current tab only
        // reports onTabReselected.
        if (SlidingTabLayout.getViewPager(this.slidingTabLayout).getCurrentItem() != position) {
            // With snap enabled, setCurrentItem(position, false) jumps to the page without smooth
            // scrolling; otherwise the one-argument form animates the move.
            if (SlidingTabLayout.isSnapOnTabClick(this.slidingTabLayout)) {
                SlidingTabLayout.getViewPager(this.slidingTabLayout).setCurrentItem(position, false);
            } else {
                SlidingTabLayout.getViewPager(this.slidingTabLayout).setCurrentItem(position);
            }
            // The select listener is optional; when it is null, only the pager moves.
            if (SlidingTabLayout.getTabSelectListener(this.slidingTabLayout) != null) {
                SlidingTabLayout.getTabSelectListener(this.slidingTabLayout).onTabSelected(position);
            }
        } else if (SlidingTabLayout.getTabSelectListener(this.slidingTabLayout) != null) {
            SlidingTabLayout.getTabSelectListener(this.slidingTabLayout).onTabReselected(position);
        }
    }


}
