package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/** The sort label opens the sort choices (newest, selected, last reply). */
public class ScreenTabSecondClickListener extends DebouncedClickListener {
    public final ForumPlateDetailsActivity activity;

    public ScreenTabSecondClickListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        ForumPlateDetailsActivity.showDetailPopup(activity);
    }
}
