/*
 * Reacts to ViewPager page selection by recording the new index on the owning FirstFragment, then
 * clearing the tab's red dot when the selected welfare entry has type "activity" and URL path
 * "focusfragment".
 */
package unnamed;

import com.huawei.fans.module.recommend.fragment.FirstFragment;
import androidx.viewpager.widget.ViewPager;

public class FirstFragmentPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final FirstFragment fragment;

    public FirstFragmentPageListener(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    @Override
    public void onPageSelected(int position) {
        FirstFragment.setCurrentIndex(fragment, position);
        try {
            if ("activity".equals(fragment.welfareList.get(position).getType()) && "focusfragment".equals(fragment.welfareList.get(position).getUrlpath())) {
                fragment.viewpagertab.setRedDot(false, position);
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            // An out-of-range position leaves the try block through this return, but the finally
            // block below still runs before the method exits.
            return;
        } finally {
            // A position equal to the list size is moved back to the last entry; for example, with
            // 3 entries, position 3 becomes 2, and that tab's dot is then checked.
            if (position == fragment.welfareList.size()) {
                position--;
            }
            // The bounds check keeps this lookup from throwing inside finally, where an exception
            // would replace the normal return.
            if (position >= 0 && position < fragment.welfareList.size() && "activity".equals(fragment.welfareList.get(position).getType()) && "focusfragment".equals(fragment.welfareList.get(position).getUrlpath())) {
                fragment.viewpagertab.setRedDot(false, position);
            }
        }

    }
}
