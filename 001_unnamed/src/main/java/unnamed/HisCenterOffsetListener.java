package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fans.module.mine.fragment.HisCenterFragment;

public class HisCenterOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final HisCenterFragment fragment;

    public HisCenterOffsetListener(HisCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fades the header out while the bar collapses and shows the toolbar scrim once it is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float fraction = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        HisCenterFragment.getHeadLayout(fragment).setAlpha(1f - fraction);
        HisCenterFragment.getCollapsingToolbarLayout(fragment).setScrimsShown(fraction >= 1f);
    }
}
