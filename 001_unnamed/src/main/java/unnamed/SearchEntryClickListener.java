/*
 * Click handler for FirstFragment that starts SearchActivity. The intent is built from the
 * fragment's owner activity and started through the fragment's owner context.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

public class SearchEntryClickListener implements View.OnClickListener {

    public final FirstFragment fragment;

    public SearchEntryClickListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getOwnerContext().startActivity(SearchActivity.createIntent(fragment.getOwnerActivity()));
    }

}
