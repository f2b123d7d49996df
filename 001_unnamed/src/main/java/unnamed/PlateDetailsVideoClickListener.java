package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

/** Opens publishing a video thread in this plate, then closes the add-post dialog. */
public class PlateDetailsVideoClickListener implements View.OnClickListener {
    public final ForumPlateDetailsActivity activity;

    public PlateDetailsVideoClickListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(BlogPublishActivity.newPublishIntent(activity, PublishType.Type.MODE_VIDEO,
                ForumPlateDetailsActivity.getPlateItem(activity), null));
        activity.addPostDialog.dismiss();
    }
}
