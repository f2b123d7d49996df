/*
 * On click, starts EmptyActivity from the adapter's mActivity with the "topicrecommend" key, the
 * input_topics string and the item's topic id.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class RecommendSubjectTopicClickListener implements View.OnClickListener {
    public final RecommendSubjectRecycleView adapter;
    public final RecommendBean.ListBean item;

    public RecommendSubjectTopicClickListener(RecommendSubjectRecycleView adapter, RecommendBean.ListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The string is resolved on each click through the adapter's context, while the activity
        // comes from the adapter's mActivity field.
        EmptyActivity.startWithTopic(adapter.mActivity, "topicrecommend", (RecommendSubjectRecycleView.getContext(adapter).getResources().getString(R.string.input_topics)), item.getTopicid());
    }
}
