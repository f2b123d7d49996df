/*
 * Handles a tap in the topic search list. Position 0 is ignored. Any other position marks
 * searchTopics entry position-1 as chosen, posts a topic event when topic data exists, and
 * finishes the activity. For example, tapping row 3 selects searchTopics.get(2).
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

public class TopicSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final TopicChoseCallback callback;

    public TopicSearchItemClickListener(TopicChoseCallback topicChoseCallback) {
        this.callback = topicChoseCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TopicChoseCallback topicChoseCallback = this.callback;
        if (position == 0) {
            return;
        }
        // Each pass clears one bean's flag, re-marks the chosen bean and refreshes the adapter, so
        // the chosen bean ends up selected once the loop finishes.
        for (TopicChoseBean.DateBean.Bean bean : topicChoseCallback.owner.searchTopics) {
            bean.setIschose(false);
            topicChoseCallback.owner.searchTopics.get(position - 1).setIschose(true);
            topicChoseCallback.owner.searchHelper.notifyDataSetChanged();
        }
        if (topicChoseCallback.owner.topicChoseBean.getDate() != null) {
            TopicChoseActivity topicChoseActivity = topicChoseCallback.owner;
            topicChoseActivity.postTopicEvent(topicChoseActivity.topicChoseBean.getDate(), position - 1, "");
        }
        // The activity finishes even when getDate() is null, and then it closes without posting an
        // event.
        topicChoseCallback.owner.finish();
    }
}
