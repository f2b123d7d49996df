package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

/**
 * Moves the tab strip of a user's centre along with a swipe: each page passes its index and
 * fractional position.
 */
public class HisTabPageTransformer implements ViewPager.PageTransformer {
    public final HisCenterActivity activity;
    public final SmartTabLayout smartTabLayout;

    public HisTabPageTransformer(HisCenterActivity activity, SmartTabLayout smartTabLayout) {
        this.activity = activity;
        this.smartTabLayout = smartTabLayout;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        smartTabLayout.scrollToTab(activity.pagerAdapter.getItemPosition(page), position);
    }
}
