package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.forum.fragment.ForumdFragment1;

/** The forum tab's pager: the plate of the page shown is the tab's current plate. */
public class PageChangeCallback extends ViewPager.SimpleOnPageChangeListener {
    public final ForumdFragment1 fragment;

    public PageChangeCallback(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.mPosition = position;
    }
}
