package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * The topic name of a small video: opens the topic's threads.
 */
public class VideoTopicClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final ParseRecommenBean item;

    public VideoTopicClickListener(VideoListAdapter adapter, ParseRecommenBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        EmptyActivity.startWithTopic(adapter.mActivity, "topicrecommend",
                adapter.mActivity.getResources().getString(R.string.input_topics), item.getTopicid());
    }
}
