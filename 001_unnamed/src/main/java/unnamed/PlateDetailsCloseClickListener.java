package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/** The add-post dialog's close button turns, and the dialog closes when the turn ends. */
public class PlateDetailsCloseClickListener implements View.OnClickListener {
    public final ForumPlateDetailsActivity activity;
    public final View closeView;

    public PlateDetailsCloseClickListener(ForumPlateDetailsActivity activity, View closeView) {
        this.activity = activity;
        this.closeView = closeView;
    }

    @Override
    public void onClick(View view) {
        ForumPlateDetailsActivity.rotateIcon(activity, closeView);
    }
}
