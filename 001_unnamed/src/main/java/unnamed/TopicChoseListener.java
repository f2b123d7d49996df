/*
 * Handles a tap on a topic in the search results list. It marks only the tapped topic as chosen
 * and redraws the list. When the owner's topic data has a date list, it posts a topic event for
 * that position with an empty string, then finishes the owner.
 */
package unnamed;

import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

public class TopicChoseListener implements TopicChoseAdapter.ItemClickListener {
    public final TopicChoseCallback topicChoseCallback;

    public TopicChoseListener(TopicChoseCallback topicChoseCallback) {
        this.topicChoseCallback = topicChoseCallback;
    }

    @Override
    public void onItemClick(int position) {
        // Each pass clears one flag and then sets the tapped item again, so after the loop only
        // the tapped item stays chosen; with an empty list nothing is marked or redrawn.
        for (TopicChoseBean.DateBean.Bean bean : topicChoseCallback.owner.searchTopics) {
            bean.setIschose(false);
            topicChoseCallback.owner.searchTopics.get(position).setIschose(true);
            topicChoseCallback.owner.searchHelper.notifyDataSetChanged();
        }
        if (topicChoseCallback.owner.topicChoseBean.getDate() != null) {
            topicChoseCallback.owner.postTopicEvent(topicChoseCallback.owner.topicChoseBean.getDate(), position, "");
        }
        topicChoseCallback.owner.finish();
    }
}
