/*
 * Click listener that ignores the clicked view and forwards every click to
 * SearchActivity.onSearchClicked for the activity passed at construction.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchClickListener3 implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener3(final SearchActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.onSearchClicked(activity);
    }

}
