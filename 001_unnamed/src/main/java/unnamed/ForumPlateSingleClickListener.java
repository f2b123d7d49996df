/*
 * On a debounced click, fills the plate details activity's top selectors from its selector and
 * data counts. It then shows the top selector container, hides the bottom one and sets the
 * activity's isUpdating flag.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class ForumPlateSingleClickListener extends DebouncedClickListener {

    private final ForumPlateDetailsActivity plateActivity;

    public ForumPlateSingleClickListener(ForumPlateDetailsActivity plateActivity) {
        this.plateActivity = plateActivity;
    }

    @Override
    public void onSingleClick(View v) {
        plateActivity.populateTopSelectors(plateActivity.topSelectorCount, plateActivity.dataCount);
        ForumPlateDetailsActivity.getTopSelectorContainer(plateActivity).setVisibility(View.VISIBLE);
        ForumPlateDetailsActivity.getBottomSelectorContainer(plateActivity).setVisibility(View.GONE);
        plateActivity.isUpdating = true;

    }
}
