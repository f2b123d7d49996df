/*
 * Keeps the tab strip in step with the plate list as it scrolls. When the list's first visible
 * item changes, it looks up that item's group, then selects that tab and scrolls to it if needed.
 * Everything else is read through the activity's static accessors; the only state held here is the
 * last first-visible position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;

public class PlateScrollListener extends RecyclerView.OnScrollListener {
    public final SelectorOfPlateToPublishActivity activity;
    /**
     * Starts at 0, so nothing happens until the first visible position differs from 0.
     */
    public int lastFirstVisible;

    public PlateScrollListener(SelectorOfPlateToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 获取第一个和最后一个可见item的位置
        if (SelectorOfPlateToPublishActivity.getPlateLayoutManager(activity) == null) {
            // Without a plate layout manager there are no positions to read, so the event is
            // ignored.
            return;
        }
        int firstPosition = SelectorOfPlateToPublishActivity.getPlateLayoutManager(activity).findFirstVisibleItemPosition();
        int lastPosition = SelectorOfPlateToPublishActivity.getPlateLayoutManager(activity).findLastVisibleItemPosition();
        // Acts only when the top item changes, not on every scrolled pixel.
        if (lastFirstVisible != firstPosition) {
            lastFirstVisible = firstPosition;
            // Group index of the top item, used as the tab position.
            int firstIndex = SelectorOfPlateToPublishActivity.getPlateAdapter(activity).getGroup(lastFirstVisible);

            // A non-zero selected tab that differs from the top item's group is reset to 0, and no
            // tab is moved on this event.
            if (SelectorOfPlateToPublishActivity.getSelectedTab(activity) != 0 && SelectorOfPlateToPublishActivity.getSelectedTab(activity) != firstIndex) {
                SelectorOfPlateToPublishActivity.setSelectedTab(activity, 0);
            } else {
                if (SelectorOfPlateToPublishActivity.getTabAdapter(activity).getSelectedPosition() != firstIndex) {
                    // Skipped while the last item is visible. For example, with 30 items and
                    // lastPosition 29, the tab is left unchanged.
                    if (lastPosition != SelectorOfPlateToPublishActivity.getPlateAdapter(activity).getItemCount() - 1) {
                        SelectorOfPlateToPublishActivity.getTabAdapter(activity).setSelectedPosition(firstIndex);
                        // Both comparisons are inclusive. With tabs 3 to 7 visible, firstIndex 5
                        // needs no scroll, while firstIndex 3 or 7 is scrolled to the start.
                        if (SelectorOfPlateToPublishActivity.getTabLayoutManager(activity).findFirstVisibleItemPosition() >= firstIndex ||
                                SelectorOfPlateToPublishActivity.getTabLayoutManager(activity).findLastVisibleItemPosition() <= firstIndex) {
                            SelectorOfPlateToPublishActivity.getTabLayoutManager(activity).scrollToPositionWithOffset(firstIndex, 0);
                        }
                    }
                }
            }
        }
    }
}
