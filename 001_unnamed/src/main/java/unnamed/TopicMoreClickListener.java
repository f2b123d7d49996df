package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;

/** "More" on a topic row of the recommend feed opens the topic ranking. */
public class TopicMoreClickListener implements View.OnClickListener {
    public final RecommendSubjectRecycleView adapter;

    public TopicMoreClickListener(RecommendSubjectRecycleView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mActivity != null) {
            EmptyActivity.start(adapter.mActivity, "topiclist", adapter.mActivity.getString(R.string.input_topics));
        }
    }
}
