/*
 * Click handler on the main fragment that opens the blog publish screen in snapshot mode and then
 * dismisses the fragment's add-post dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.MainFragment;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class MainPublishClickListener implements View.OnClickListener {
    public final MainFragment mainFragment;

    public MainPublishClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        // The current plate is passed only when the pager shows page index 1 and the forum
        // fragment and its plate item both exist. Otherwise the intent is built with a null plate
        // and the other context getter.
        if (MainFragment.getViewPager(mainFragment).getCurrentItem() == 1
            && mainFragment.forumFragment != null && mainFragment.forumFragment.getPlateItem() != null) {
            Intent intent = BlogPublishActivity.newPublishIntent(MainFragment.getFragmentContextA(mainFragment), PublishType.Type.MODE_SNAPSHOT, mainFragment.forumFragment.getPlateItem(), null);
            mainFragment.startActivity(intent);
        } else {
            Intent intent = BlogPublishActivity.newPublishIntent(MainFragment.getFragmentContextB(mainFragment), PublishType.Type.MODE_SNAPSHOT, null, null);
            mainFragment.startActivity(intent);
        }
        // Runs after startActivity in both branches, so the dialog closes whichever intent was
        // used.
        mainFragment.addPostDialog.dismiss();
    }
}
