/*
 * Refresh callback that reloads the owning TopicChoseActivity by calling its initData each time
 * the layout triggers a refresh; the layout argument itself is not used.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;

public class TopicChoseRefreshListener implements EventListener {
    public final TopicChoseActivity owner;

    public TopicChoseRefreshListener(TopicChoseActivity ownerFactory) {
        this.owner = ownerFactory;
    }

    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        owner.initData();
    }
}
