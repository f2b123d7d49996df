package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchResultListener implements BaseCallback {
    public final SearchActivity this$0;

    public SearchResultListener(SearchActivity searchActivity) {
        this.this$0 = searchActivity;
    }

    /**
     * The event's contents are ignored. Every event simply calls qh.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout t) {
        this.this$0.loadMore();
    }
}
