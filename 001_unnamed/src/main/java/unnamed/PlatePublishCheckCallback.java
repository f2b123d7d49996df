package unnamed;

import android.app.Activity;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/** Publishing from a plate's screen once the real-name check passes. */
public class PlatePublishCheckCallback extends RealNameHelper.ResultCallback {
    public final ForumPlateDetailsActivity plateActivity;

    public PlatePublishCheckCallback(ForumPlateDetailsActivity plateActivity, Activity activity) {
        super(activity);
        this.plateActivity = plateActivity;
    }

    @Override
    public void onSuccess() {
        ForumPlateDetailsActivity.startPublishActivity(plateActivity);
    }
}
