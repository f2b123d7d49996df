/*
 * Handles a tap on a topic in the search results: marks only the tapped topic as chosen, refreshes
 * the list, posts the choice and closes the owning screen.
 */
package unnamed;

import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

public class TopicSelectListener implements TopicChoseAdapter.ItemClickListener{
    public final TopicChoseCallback callback;
    public TopicSelectListener(TopicChoseCallback callback){
        this.callback=callback;
    }

    @Override
    public void onItemClick(int position) {
        // Each pass clears one topic and re-marks the tapped one, so after the loop only that
        // position is chosen; an empty list marks nothing.
        for (TopicChoseBean.DateBean.Bean subjectChoseBean2 : this.callback.owner.searchTopics) {
            subjectChoseBean2.setIschose(false);
            this.callback.owner.searchTopics.get(position).setIschose(true);
            this.callback.owner.searchHelper.notifyDataSetChanged();
        }
        // The choice event is posted only when topic data exists, but the screen closes either
        // way.
        if (this.callback.owner.topicChoseBean.getDate() != null) {
            this.callback.owner.postTopicEvent(this.callback.owner.topicChoseBean.getDate(), position, "");
        }
        this.callback.owner.finish();
    }

}
