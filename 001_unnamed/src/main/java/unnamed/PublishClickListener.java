/*
 * Handles the publish button: it opens the blog publish screen in feedback mode, then dismisses
 * the add-post dialog.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class PublishClickListener implements View.OnClickListener {
    public final MainFragment mainFragment;

    public PublishClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // The forum fragment's current plate item is passed along only when the pager shows index
        // 1 and that fragment exists. Otherwise, for example on page 0 or with no forum fragment,
        // no plate is given.
        if (MainFragment.getViewPager(this.mainFragment).getCurrentItem() != 1 || this.mainFragment.forumFragment == null) {

            this.mainFragment.startActivity(BlogPublishActivity.newPublishIntent(MainFragment.getFragmentContextC(this.mainFragment), PublishType.Type.MODE_FEEDBACK, null, null));
        } else {
            MainFragment mainFragment = this.mainFragment;
            mainFragment.startActivity(BlogPublishActivity.newPublishIntent(MainFragment.getFragmentContextD(mainFragment), PublishType.Type.MODE_FEEDBACK, this.mainFragment.forumFragment.getPlateItem(), null));
        }

        // Runs after either branch, so the dialog closes once the activity has been started;
        // addPostDialog must be non-null here.
        this.mainFragment.addPostDialog.dismiss();
    }
}
