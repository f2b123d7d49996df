/*
 * Routes a tap on the plate details screen to one of three view groups held by the activity,
 * checked in this order: top topic-type selectors, post tabs and bottom topic-type selectors.
 * Selector taps collapse the app bar, reset the list to the top, store the tapped index, restyle
 * that group's TextViews and pass the view's TopicTypeInfo tag to the tab provider. Post-tab taps
 * pass the tab index to the provider.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class PlateDetailsTabClickListener extends DebouncedClickListener {
    /**
     * The activity whose tab lists, selected index, app bar, list and tab provider are read and
     * changed through its static accessors on each click.
     */
    public final ForumPlateDetailsActivity activity;

    public PlateDetailsTabClickListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // Runs on every click, including clicks on views that match none of the three groups.
        activity.hideVideoView();
        // 当前板块tab切换
        if (ForumPlateDetailsActivity.getTopSelectorViews(activity).contains(view)) {
            // 若选择器滑到选择器处，需要先滑到最顶层
            if (ForumPlateDetailsActivity.getAppBarLayout(activity) != null) {
                // Collapsing the app bar and scrolling the list to position 0 also happen when the
                // tapped selector is already selected.
                ForumPlateDetailsActivity.getAppBarLayout(activity).setExpanded(false);
            }
            if (ForumPlateDetailsActivity.getListRecycler(activity) != null) {
                ForumPlateDetailsActivity.getListRecycler(activity).scrollToPosition(0);
            }
            int index = ForumPlateDetailsActivity.getTopSelectorViews(activity).indexOf(view);
            // Re-tapping the selected selector changes no state and sends no callback. Example:
            // with three selectors and selected index 0, tapping the third gives index 2, stores
            // 2, marks only TextView 2 selected and reports its tag.
            if (ForumPlateDetailsActivity.getSelectedIndex(activity) != index) {
                ForumPlateDetailsActivity.setSelectedIndex(activity, index);
                // 更新TabView选中效果
                for (int i = 0, size = ForumPlateDetailsActivity.getTopSelectorViews(activity).size(); i < size; i++) {
                    ((TextView) ForumPlateDetailsActivity.getTopSelectorViews(activity).get(i))
                            .setSelected(i == ForumPlateDetailsActivity.getSelectedIndex(activity));
                }
                if (ForumPlateDetailsActivity.getTabProvider(activity) != null) {
                    // The tapped view's tag must be a TopicTypeInfo or null, otherwise the cast
                    // throws ClassCastException.
                    ForumPlateDetailsActivity.getTabProvider(activity).onTopicTypeSelected((TopicTypeInfo) view.getTag());
                }
            }
        } else if (ForumPlateDetailsActivity.getTabViews(activity).contains(view)) {   // For帖Tab 切换
            // Post tabs compare against the activity's tab type rather than the selected index,
            // and the provider is told only when the tab changes.
            if (ForumPlateDetailsActivity.getTabProvider(activity) != null
                    && ForumPlateDetailsActivity.getTabViews(activity).indexOf(view) != ForumPlateDetailsActivity.getTabType(activity)) {
                ForumPlateDetailsActivity.getTabProvider(activity).onTabSelected(ForumPlateDetailsActivity.getTabViews(activity).indexOf(view));
            }
        } else if (ForumPlateDetailsActivity.getBottomSelectorViews(activity).contains(view)) {
            // 若选择器滑到选择器处，需要先滑到最顶层
            if (ForumPlateDetailsActivity.getAppBarLayout(activity) != null) {
                ForumPlateDetailsActivity.getAppBarLayout(activity).setExpanded(false);
            }
            if (ForumPlateDetailsActivity.getListRecycler(activity) != null) {
                ForumPlateDetailsActivity.getListRecycler(activity).scrollToPosition(0);
            }
            int index = ForumPlateDetailsActivity.getBottomSelectorViews(activity).indexOf(view);
            if (ForumPlateDetailsActivity.getSelectedIndex(activity) != index) {
                // Bottom selectors write the same selected index as the top ones, and the loop
                // below restyles only the bottom group; every entry must be a TextView for the
                // cast to succeed.
                ForumPlateDetailsActivity.setSelectedIndex(activity, index);
                // 更新TabView选中效果
                for (int i = 0, size = ForumPlateDetailsActivity.getBottomSelectorViews(activity).size(); i < size; i++) {
                    ((TextView) ForumPlateDetailsActivity.getBottomSelectorViews(activity).get(i))
                            .setSelected(i == ForumPlateDetailsActivity.getSelectedIndex(activity));
                }
                if (ForumPlateDetailsActivity.getTabProvider(activity) != null) {
                    ForumPlateDetailsActivity.getTabProvider(activity).onTopicTypeSelected((TopicTypeInfo) view.getTag());
                }
            }
        }
    }
}
