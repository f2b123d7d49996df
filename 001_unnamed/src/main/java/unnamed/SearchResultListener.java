package unnamed;

import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchResultListener implements EventListener {
    public final SearchActivity this$0;

    public SearchResultListener(SearchActivity searchActivity) {
        this.this$0 = searchActivity;
    }

    /**
     * The event's contents are ignored. Every event simply calls qh.
     */
    @Override
    public void onEvent(@NonNullParam Yma t) {
        this.this$0.qh();
    }
}
