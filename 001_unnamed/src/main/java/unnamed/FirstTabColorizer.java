package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fragment.FirstFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

/** The channel strip's indicator in the title colour; no dividers. */
public class FirstTabColorizer implements SmartTabLayout.TabColorizer {
    public final FirstFragment fragment;

    public FirstTabColorizer(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.getResources().getColor(R.color.title_color);
    }

    @Override
    public int getDividerColor(int position) {
        return 0;
    }
}
