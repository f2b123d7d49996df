package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;

/**
 * Keeps the tab list of all plates in step with the plate list: the tab of the group at the top
 * of the plate list is selected and scrolled into view.
 */
public class PlatesAllScrollListener extends RecyclerView.OnScrollListener {
    public final ForumPlatesAllActivity activity;
    public int lastFirstVisible;

    public PlatesAllScrollListener(ForumPlatesAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (ForumPlatesAllActivity.getPlateLayoutManager(activity) == null) {
            return;
        }
        int firstPosition = ForumPlatesAllActivity.getPlateLayoutManager(activity).findFirstVisibleItemPosition();
        int lastPosition = ForumPlatesAllActivity.getPlateLayoutManager(activity).findLastVisibleItemPosition();
        if (lastFirstVisible != firstPosition) {
            lastFirstVisible = firstPosition;
            int firstIndex = ForumPlatesAllActivity.getPlateAdapter(activity).getGroupAt(lastFirstVisible);
            // A tab picked by a click wins until the list reaches its group.
            if (ForumPlatesAllActivity.getSelectedTabIndex(activity) != 0 && ForumPlatesAllActivity.getSelectedTabIndex(activity) != firstIndex) {
                ForumPlatesAllActivity.setSelectedTabIndex(activity, 0);
            } else if (ForumPlatesAllActivity.getTabAdapter(activity).getSelectedPosition() != firstIndex
                    && lastPosition != ForumPlatesAllActivity.getPlateAdapter(activity).getItemCount() - 1) {
                ForumPlatesAllActivity.getTabAdapter(activity).setSelectedPosition(firstIndex);
                if (ForumPlatesAllActivity.getTabLayoutManager(activity).findFirstVisibleItemPosition() >= firstIndex
                        || ForumPlatesAllActivity.getTabLayoutManager(activity).findLastVisibleItemPosition() <= firstIndex) {
                    ForumPlatesAllActivity.getTabLayoutManager(activity).scrollToPositionWithOffset(firstIndex, 0);
                }
            }
        }
    }
}
