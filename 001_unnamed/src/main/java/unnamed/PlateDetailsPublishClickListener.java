/*
 * Click handler on the plate details screen that opens the blog publish screen in normal mode for
 * the activity's current plate, then dismisses the activity's add-post dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class PlateDetailsPublishClickListener implements View.OnClickListener {

    public final ForumPlateDetailsActivity forumActivity;

    public PlateDetailsPublishClickListener(ForumPlateDetailsActivity forumActivity) {
        this.forumActivity = forumActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the main-screen button, this always passes the plate item and has no page check.
        // The last argument is always null.
        Intent intent = BlogPublishActivity.newPublishIntent(
            forumActivity, PublishType.Type.MODE_NORMAL, ForumPlateDetailsActivity.getPlateItem(forumActivity), null);
        forumActivity.startActivity(intent);
        forumActivity.addPostDialog.dismiss();
    }
}
