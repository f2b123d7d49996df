/*
 * A load-more callback that forwards each request to the activity's loadMoreTopics and ignores
 * which refresh layout fired it.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;

public class TopicChoseLoadMoreListener implements BaseCallback {

    public final TopicChoseActivity activity;

    public TopicChoseLoadMoreListener(TopicChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The activity decides which page to fetch. This listener holds no paging state.
        activity.loadMoreTopics();
    }
}
