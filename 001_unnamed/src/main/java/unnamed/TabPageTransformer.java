/*
 * Keeps the ranking tab strip in step with ViewPager scrolling. ViewPager calls transformPage for
 * each attached page on every scroll step, and each call forwards that page's adapter index and
 * offset to viewpagertab.scrollToTab.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;

public class TabPageTransformer implements ViewPager.PageTransformer {

    public final RakingTabFragment fragment;

    public TabPageTransformer(RakingTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // position is the page's offset from the current page: 0 when centred, -1 one page to the
        // left, 1 one page to the right.
        int pagePosition = fragment.pageAdapter.getItemPosition(view);
        fragment.viewpagertab.scrollToTab(pagePosition, position);
    }

}
