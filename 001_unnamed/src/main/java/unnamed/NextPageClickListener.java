/*
 * Click listener for a PagerTabStrip that moves its ViewPager from the current page to the next
 * one.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public class NextPageClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public NextPageClickListener(PagerTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View view) {
        strip.mPager.setCurrentItem(strip.mPager.getCurrentItem() + 1);
    }
}
