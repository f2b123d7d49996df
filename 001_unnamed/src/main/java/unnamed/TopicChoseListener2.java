package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;

public class TopicChoseListener2 implements EventListener {
    public final TopicChoseActivity owner;

    public TopicChoseListener2(TopicChoseActivity ownerFactory) {
        this.owner = ownerFactory;
    }

    /**
     * Every pull-to-refresh re-runs the activity's initData. The layout argument is not used.
     */
    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        owner.initData();
    }
}
