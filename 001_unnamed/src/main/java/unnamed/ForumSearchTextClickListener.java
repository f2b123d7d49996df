/*
 * On click, opens the search screen: SearchActivity.createIntent builds the intent from the
 * fragment's attached activity, and the fragment's host context launches it.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.photograph.activity.SearchActivity;

public class ForumSearchTextClickListener implements View.OnClickListener {

    public final ForumdFragment1 fragment;

    public ForumSearchTextClickListener(ForumdFragment1 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ForumdFragment1.getHostContext(fragment).startActivity(SearchActivity.createIntent(ForumdFragment1.getAttachedActivity(fragment)));
    }
}
