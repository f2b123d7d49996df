package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.photograph.fragment.PhotographFragment;

/**
 * Hands each page's scroll offset of the photo community's pager to its tab strip.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    public final PhotographFragment fragment;

    public PageTransformer(PhotographFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View page, float position) {
        int pagePosition = fragment.tabAdapter.getItemPosition(page);
        fragment.tabLayout.scrollToTab(pagePosition, position);
    }
}
