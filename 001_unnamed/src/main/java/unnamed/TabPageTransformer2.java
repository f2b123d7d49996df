/*
 * Couples page scrolling to the tab strip: for each page the view pager transforms, the fragment's
 * pager adapter supplies that page's item position, which is passed with the scroll offset to the
 * layout's transformTab.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.mine.fragment.MineMessageTabFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

public class TabPageTransformer2 implements ViewPager.PageTransformer {
    public final MineMessageTabFragment fragment;
    public final SmartTabLayout layout;

    public TabPageTransformer2(MineMessageTabFragment fragment, SmartTabLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int itemPosition = MineMessageTabFragment.getPagerAdapter(this.fragment).getItemPosition(page);
        this.layout.transformTab(itemPosition, position);
    }
}
