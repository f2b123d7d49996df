/*
 * Passes a refresh layout's load-more request to the search activity's loadMore, without using the
 * layout argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchResultListener implements BaseCallback {
    public final SearchActivity activity;

    public SearchResultListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout t) {
        this.activity.loadMore();
    }
}
