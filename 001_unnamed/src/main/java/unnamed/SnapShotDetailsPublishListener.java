/*
 * On click, opens the blog publish screen and then dismisses the fragment's add-post dialog. The
 * intent is built from the host activity, the fragment's blog and active details, and its event
 * tag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

public class SnapShotDetailsPublishListener implements View.OnClickListener{

    public final Activity activity;

    public final BlogDetailsSnapShotFragment fragment;

    public SnapShotDetailsPublishListener(BlogDetailsSnapShotFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(BlogPublishActivity.newActiveIntent(activity,
                fragment.getBlogDetailInfo(), fragment.activeDetailInfo,
                true, fragment.getEventTag()));
        // addPostDialog must be non-null when the click arrives, or this line throws.
        fragment.addPostDialog.dismiss();
    }
}
