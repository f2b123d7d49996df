/*
 * Tracks swipe direction on a FansViewPager through static accessors on that pager. While the user
 * drags, each scroll frame compares the pixel offset with the previous one to set a left or right
 * flag. When the pager starts settling, the flags go to its change-view callback and are then
 * cleared. Page selections go to the same callback when one is set.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.widget.FansViewPager;

/**
 * FansViewPager监听
 */
public class FansViewPagerListener implements ViewPager.OnPageChangeListener {

    public final FansViewPager viewPager;

    public FansViewPagerListener(FansViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        String mState = "ViewPager.SCROLL_STATE_IDLE = 0  true"
                + "\nViewPager.SCROLL_STATE_DRAGGING = 1  true"
                + "\nViewPager.SCROLL_STATE_SETTLING = 2  true"
                + "\ncurrent state:" + state;
        // Scrolled is true only while dragging, so settling and idle both stop direction updates.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            FansViewPager.setScrolled(viewPager, true);
        } else {
            FansViewPager.setScrolled(viewPager, false);
        }
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            Logger5.i(mState);
            if (FansViewPager.getChangeViewCallback(viewPager) != null) {
                FansViewPager.getChangeViewCallback(viewPager).onScrollSettled(FansViewPager.isLeft(viewPager), FansViewPager.isRight(viewPager));
            }
            FansViewPager.setLeft(viewPager, false);
            FansViewPager.setRight(viewPager, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (FansViewPager.isScrolled(viewPager)) {
            // A smaller offset than last time sets right, a larger one sets left, and an equal one
            // clears both; for example, 300 then 250 gives right.
            if (FansViewPager.getLastPosition(viewPager) > positionOffsetPixels) {
                FansViewPager.setRight(viewPager, true);
                FansViewPager.setLeft(viewPager, false);
            } else if (FansViewPager.getLastPosition(viewPager) < positionOffsetPixels) {
                FansViewPager.setRight(viewPager, false);
                FansViewPager.setLeft(viewPager, true);
            } else if (FansViewPager.getLastPosition(viewPager) == positionOffsetPixels) {
                FansViewPager.setLeft(viewPager, false);
                FansViewPager.setRight(viewPager, false);
            }
        }
        // Saved on every call, dragging or not, so each comparison uses the previous frame.
        FansViewPager.setLastPosition(viewPager, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (FansViewPager.getChangeViewCallback(viewPager) != null) {
            FansViewPager.getChangeViewCallback(viewPager).onPageSelected(position);
        }
    }
}
