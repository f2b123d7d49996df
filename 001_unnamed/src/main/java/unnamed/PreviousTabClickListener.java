/*
 * Click handler that moves the strip's pager one page back from its current item.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public class PreviousTabClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public PreviousTabClickListener(final PagerTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(final View v) {
        // ViewPager clamps a negative index to 0, so a click on the first page leaves it where it
        // is.
        strip.mPager.setCurrentItem(strip.mPager.getCurrentItem() - 1);
    }
}
