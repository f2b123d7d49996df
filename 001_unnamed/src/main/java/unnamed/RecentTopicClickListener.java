/*
 * Handles a tap in the recent-topic list: it marks the chosen recent topic, clears choices in the
 * full topic list, posts the choice and closes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

public class RecentTopicClickListener implements AdapterView.OnItemClickListener {

	public final TopicInitCallback topicInitCallback;

	public RecentTopicClickListener(TopicInitCallback topicInitCallback) {
		this.topicInitCallback = topicInitCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 does nothing, and other rows are offset by one, so row 3 selects
		// recentTopics.get(2).
		if (position == 0) {
			return;
		}
		// Each pass clears one recent topic and then re-marks the chosen one, so afterwards only
		// the chosen topic is marked. allTopics is cleared only when it is non-null.
		for (TopicChoseBean.DateBean.Bean bean : topicInitCallback.activity.recentTopics) {
			if (topicInitCallback.activity.allTopics != null)
				for (TopicChoseBean.DateBean.Bean bean1 : topicInitCallback.activity.allTopics) {
					bean1.setIschose(false);
					topicInitCallback.activity.topicAdapter.notifyDataSetChanged();
				}
			bean.setIschose(false);
			topicInitCallback.activity.recentTopics.get(position - 1).setIschose(true);
			topicInitCallback.activity.searchHelper.notifyDataSetChanged();
		}
		// The posted index matches the one marked above.
		topicInitCallback.activity.postTopicEvent(topicInitCallback.activity.topicChoseBean.getDate(), position - 1, "");
		topicInitCallback.activity.finish();
	}
}
