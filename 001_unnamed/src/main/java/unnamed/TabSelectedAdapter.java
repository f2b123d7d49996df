package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.fans.R;
import com.huawei.fans.view.EnhanceTabLayout;

/**
 * Colours the tab titles of an EnhanceTabLayout: the selected tab in its selected colour, the
 * others in the unselected colour.
 */
public class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    public final EnhanceTabLayout owner;

    public TabSelectedAdapter(EnhanceTabLayout owner) {
        this.owner = owner;
    }

    private void colour(TabLayout.Tab tab, int color) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tab_item_text);
            title.setTextColor(color);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        colour(tab, owner.selectedColor);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        colour(tab, owner.unselectedColor);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
