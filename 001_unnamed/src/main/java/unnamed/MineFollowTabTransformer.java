/*
 * Keeps a tab strip in step with ViewPager swipes: for each page the pager transforms, it looks up
 * that page's index in the fragment's adapter and scrolls the tab strip to it.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.mine.fragment.MineFollowTabFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

public class MineFollowTabTransformer implements ViewPager.PageTransformer {
    public final MineFollowTabFragment fragment;
    public final SmartTabLayout smartTabLayout;

    public MineFollowTabTransformer(MineFollowTabFragment fragment, SmartTabLayout smartTabLayout) {
        this.fragment = fragment;
        this.smartTabLayout = smartTabLayout;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int index = MineFollowTabFragment.getPagerAdapter(fragment).getItemPosition(page);
        // position is the page's offset from the centred slot: 0 when centred, -1 or 1 one page
        // away.
        smartTabLayout.scrollToTab(index, position);
    }
}
