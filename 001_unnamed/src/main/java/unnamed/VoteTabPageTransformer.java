package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.mine.fragment.MineVoteTabFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

/**
 * Moves the vote tabs' strip along with a swipe: each page passes its index and fractional
 * position.
 */
public class VoteTabPageTransformer implements ViewPager.PageTransformer {
    public final MineVoteTabFragment fragment;
    public final SmartTabLayout smartTabLayout;

    public VoteTabPageTransformer(MineVoteTabFragment fragment, SmartTabLayout smartTabLayout) {
        this.fragment = fragment;
        this.smartTabLayout = smartTabLayout;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int index = MineVoteTabFragment.getPagerAdapter(fragment).getItemPosition(page);
        smartTabLayout.scrollToTab(index, position);
    }
}
