/*
 * Runnable that holds a search activity and a query string. When run, it passes both to
 * SearchActivity.updateKeywordMatching, so the keyword matching can be posted and run later.
 */
package unnamed;

import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchQueryRunnable implements Runnable {
    public final SearchActivity activity;
    public final String query;

    public SearchQueryRunnable(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        SearchActivity.updateKeywordMatching(activity, query);
    }
}
