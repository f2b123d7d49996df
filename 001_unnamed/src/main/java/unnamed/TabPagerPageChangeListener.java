/*
 * Page change listener that keeps a TabPagerView's tab views in step with its pager; scroll and
 * scroll-state events are ignored, and each page selection updates the tabs' selected state.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.widget.TabPagerView;

import java.util.List;

public class TabPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabPagerView tabPagerView;

    public TabPagerPageChangeListener(TabPagerView tabPagerView) {
        this.tabPagerView = tabPagerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /** Marks only the tab at the selected page as selected. */
    @Override
    public void onPageSelected(int pos) {
        List tabViews = TabPagerView.getTabViews(tabPagerView);
        if (tabViews != null) {
            // Each tab is selected only when its index equals the new page, so selecting page 2 of
            // four tabs deselects tabs 0, 1 and 3.
            int size = TabPagerView.getTabViews(tabPagerView).size();
            for (int index = 0; index < size; index++) {
                ((View) TabPagerView.getTabViews(tabPagerView).get(index)).setSelected(index == pos);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
