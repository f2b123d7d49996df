package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * The photo entry of the add-post panel of a photo event: opens the publish screen for a photo
 * post to the event, then closes the panel.
 */
public class PublishPhotoClickListener implements View.OnClickListener {
    public final BlogDetailsSnapShotFragment fragment;
    public final Activity activity;

    public PublishPhotoClickListener(BlogDetailsSnapShotFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(BlogPublishActivity.newActiveIntent(activity,
                fragment.getBlogDetailInfo(), fragment.activeDetailInfo,
                false, fragment.getEventTag()));
        fragment.addPostDialog.dismiss();
    }
}
