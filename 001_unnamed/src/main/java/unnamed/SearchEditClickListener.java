package unnamed;

import android.view.View;

import com.huawei.fans.module.photograph.activity.SearchActivity;

/**
 * A tap on the search box brings the cursor and the keyboard back.
 */
public class SearchEditClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchEditClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.showKeyboard(activity);
    }
}
