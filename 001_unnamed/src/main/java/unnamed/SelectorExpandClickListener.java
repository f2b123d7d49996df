package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/** The expand arrow of the folded topic-type row: the full row (bottom container) shows in its place. */
public class SelectorExpandClickListener extends DebouncedClickListener {
    public final ForumPlateDetailsActivity activity;

    public SelectorExpandClickListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.populateBottomSelectors(activity.bottomSelectorCount, activity.dataCount);
        ForumPlateDetailsActivity.getBottomSelectorContainer(activity).setVisibility(View.VISIBLE);
        ForumPlateDetailsActivity.getTopSelectorContainer(activity).setVisibility(View.GONE);
        activity.isUpdating = false;
    }
}
