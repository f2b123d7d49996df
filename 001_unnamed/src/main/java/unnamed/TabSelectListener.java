/*
 * Links a sliding tab strip to its ViewPager. Selecting a tab shows the page at the same position,
 * and reselecting the current tab does nothing.
 */
package unnamed;

import com.huawei.fans.module.circle.widget.SlidingTabLayout;

public class TabSelectListener implements SlidingTabLayout.OnTabSelectListener {

    public final SlidingTabLayout slidingTabLayout;

    public TabSelectListener(SlidingTabLayout slidingTabLayout) {
        this.slidingTabLayout = slidingTabLayout;
    }

    @Override
    public void onTabSelected(int position) {
        SlidingTabLayout.getViewPager(slidingTabLayout).setCurrentItem(position);
    }

    @Override
    public void onTabReselected(int position) {
    }
}
