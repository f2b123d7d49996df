package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

/**
 * The publish menu's entry for a post: opens the publish screen, in the forum page's current plate when
 * the forum page is showing one, and closes the menu.
 */
public class PublishPostClickListener implements View.OnClickListener {
    public final MainFragment mainFragment;

    public PublishPostClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        boolean onForum = MainFragment.getViewPager(mainFragment).getCurrentItem() == 1
                && mainFragment.forumFragment != null;
        mainFragment.startActivity(BlogPublishActivity.newPublishIntent(MainFragment.getFragmentContextF(mainFragment),
                PublishType.Type.MODE_NORMAL, onForum ? mainFragment.forumFragment.getPlateItem() : null, null));
        mainFragment.addPostDialog.dismiss();
    }
}
