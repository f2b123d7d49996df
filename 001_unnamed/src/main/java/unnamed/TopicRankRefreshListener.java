/*
 * Load-more listener that calls loadMoreTopics on the owning TopicRankFragment whenever the
 * refresh layout requests more, ignoring the layout argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;

public class TopicRankRefreshListener implements BaseCallback {
    public final TopicRankFragment owner;

    public TopicRankRefreshListener(TopicRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        owner.loadMoreTopics();
    }
}
