package unnamed;

import android.view.View;
import android.widget.TextView;

import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

import java.util.List;

/**
 * Clicks on a tab page's topic types (folded or full row) and its order tabs: a new topic type
 * collapses the header, scrolls to the top, marks the type and reloads through the page; a new
 * order tab switches the order.
 */
public class SelectorClickListener extends DebouncedClickListener {
    public final ForumPageFragment fragment;

    public SelectorClickListener(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        fragment.hideVideoView();
        if (fragment.topSelectorViews.contains(view)) {
            selectType(fragment.topSelectorViews, view);
        } else if (fragment.tabViews != null && fragment.tabViews.contains(view)) {
            int index = fragment.tabViews.indexOf(view);
            if (fragment.tabFragment != null && index != fragment.tabType) {
                fragment.tabFragment.onTabSelected(index);
            }
        } else if (fragment.bottomSelectorViews.contains(view)) {
            selectType(fragment.bottomSelectorViews, view);
        }
    }

    private void selectType(List<TextView> views, View view) {
        if (fragment.appBarLayout != null) {
            fragment.appBarLayout.setExpanded(false);
        }
        if (fragment.plateListRecycler != null) {
            fragment.plateListRecycler.scrollToPosition(0);
        }
        int index = views.indexOf(view);
        if (fragment.selectedIndex == index) {
            return;
        }
        fragment.selectedIndex = index;
        for (int i = 0, size = views.size(); i < size; i++) {
            views.get(i).setSelected(i == index);
        }
        if (fragment.tabFragment != null) {
            fragment.tabFragment.onTopicTypeSelected((TopicTypeInfo) view.getTag());
        }
    }
}
