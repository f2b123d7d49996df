/*
 * Keeps a sliding tab strip and its view pager in step: selecting a tab moves the pager to the
 * same index, and reselecting does nothing.
 */
package unnamed;

import com.huawei.fans.module.circle.widget.SlidingTabLayout;

public class TabPageChangeListener implements SlidingTabLayout.OnTabSelectListener {
    public final SlidingTabLayout tabLayout;
    public TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    @Override
    public void onTabSelected(int pos) {
        SlidingTabLayout.getViewPager(tabLayout).setCurrentItem(pos);
    }

    @Override
    public void onTabReselected(int currentPosition) {

    }
}
