/*
 * Refresh listener that reloads the topic rank fragment by calling its initData each time the
 * refresh layout fires onRefresh.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;

public class RankRefreshListener implements EventListener {
    public final TopicRankFragment topicRankFragment;

    public RankRefreshListener(TopicRankFragment topicRankFragment) {
        this.topicRankFragment = topicRankFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        topicRankFragment.initData();
    }
}
