/*
 * Handles clicks on a topic item in a recommendation list. It opens EmptyActivity with the
 * "topicrecommend" tag, the input_topics string and the id of the topic captured when the listener
 * was built.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.adapter.TopicRecommendView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class TopicRecommendClickListener implements View.OnClickListener
{
    public final TopicRecommendView topicView;

    /**
     * Fixed at construction, so the click always opens this topic even if the view is later
     * rebound to another item.
     */
    public final RecommendBean.ListBean.TopiclistBean item;

    public TopicRecommendClickListener(TopicRecommendView topicView, RecommendBean.ListBean.TopiclistBean item)
    {
        this.topicView = topicView;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        TopicRecommendView topicRecommendView = topicView;
        // Uses the view's own activity and context fields rather than the clicked View. The
        // arguments match those in TopicMarqueeClickListener, so both entry points open the same
        // screen.
        EmptyActivity.startWithTopic(topicRecommendView.mActivity,
                "topicrecommend",
                topicRecommendView.mContext
                        .getResources()
                        .getString(R.string.input_topics),
                item.getTopic_id());
    }
}
