/*
 * Handles a click by launching the search activity, its intent built with the fragment's current
 * activity and started from the fragment's context.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.photograph.activity.SearchActivity;

public class ForumSearchLayoutClickListener implements View.OnClickListener {

    public final ForumdFragment1 fragment;

    public ForumSearchLayoutClickListener(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ForumdFragment1.getFragmentContext(fragment)
                .startActivity(SearchActivity.createIntent(ForumdFragment1
                        .getCurrentActivity(fragment)));
    }
}
