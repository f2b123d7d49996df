package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * The topic name of a post: opens the topic's threads.
 */
public class HisPostTopicClickListener implements View.OnClickListener {
    public final HisPostAdapter adapter;
    public final MineHisPostBean item;

    public HisPostTopicClickListener(HisPostAdapter adapter, MineHisPostBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.context;
        EmptyActivity.startWithTopic(activity, "topicrecommend", activity.getResources().getString(R.string.input_topics),
                item.getTopicid());
    }
}
