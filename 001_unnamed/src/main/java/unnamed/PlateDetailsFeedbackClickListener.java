package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class PlateDetailsFeedbackClickListener implements View.OnClickListener {
    public final ForumPlateDetailsActivity plateDetailsActivity;

    public PlateDetailsFeedbackClickListener(ForumPlateDetailsActivity forumPlateDetailsActivity) {
        this.plateDetailsActivity = forumPlateDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the publish screen in feedback mode with this plate's info, passing null as the
        // last argument, then closes the add-post dialog.
        ForumPlateDetailsActivity activity = this.plateDetailsActivity;
        activity.startActivity(BlogPublishActivity.newPublishIntent(activity, PublishType.Type.MODE_FEEDBACK,
                ForumPlateDetailsActivity.getPlateItem(activity), null));
        this.plateDetailsActivity.addPostDialog.dismiss();
    }
}
