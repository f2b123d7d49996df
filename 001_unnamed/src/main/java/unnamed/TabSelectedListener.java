package unnamed;

import com.huawei.fans.module.mine.fragment.HisTabFragment;
import com.huawei.fans.view.EnhanceTabLayout;

public class TabSelectedListener implements EnhanceTabLayout.OnReselectListener {
    public final HisTabFragment fragment;

    public TabSelectedListener(HisTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reselecting the current sub-tab shows its page again (the pager stays where it is, as with the other tab bars).
     */
    @Override
    public void onReselected() {
        fragment.mViewPager.setCurrentItem(fragment.mViewPager.getCurrentItem());
    }
}
