package unnamed;

import com.huawei.fans.module.photograph.activity.SearchActivity;

/**
 * Fills the search home page once it is shown: the history chips and the hot words.
 */
public class ShowRecommendTask implements Runnable {
    public final SearchActivity activity;

    public ShowRecommendTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        SearchActivity.refreshHistoryIfHome(activity);
        SearchActivity.refreshRecommend(activity);
    }
}
