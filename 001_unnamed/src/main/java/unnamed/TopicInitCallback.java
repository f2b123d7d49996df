package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

import java.util.ArrayList;

/**
 * The first page of topics for the topic chooser: recent topics in the header list, all topics in the main list
 * (its row 0 is the header), the one passed in marked as chosen. Choosing a topic posts it and closes the chooser.
 */
public class TopicInitCallback extends TypedCallback<String>
        implements AllTopicsAdapter.ItemChoseListener, AdapterView.OnItemClickListener {
    public final TopicChoseActivity activity;

    public TopicInitCallback(TopicChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.topic_chose_smart_refresh.setVisibility(View.VISIBLE);
        TopicChoseActivity.finishRefreshWithError(activity, activity.topic_chose_smart_refresh);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        TopicChoseActivity.finishRefresh(activity, activity.topic_chose_smart_refresh);
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.topic_chose_smart_refresh.setVisibility(View.VISIBLE);
        activity.topicChoseBean = JsonUtils.fromJson(response.body(), TopicChoseBean.class);
        TopicChoseBean.DateBean date = activity.topicChoseBean == null ? null : activity.topicChoseBean.getDate();
        if (date == null) {
            activity.ic_topic_null.setVisibility(View.VISIBLE);
            return;
        }
        activity.allTopics = date.getList() != null ? date.getList() : new ArrayList<TopicChoseBean.DateBean.Bean>();
        activity.recentTopics = date.getTop() != null ? date.getTop() : new ArrayList<TopicChoseBean.DateBean.Bean>();
        activity.markChosenTopics(activity.recentTopics, activity.allTopics);
        activity.ic_topic_null.setVisibility(activity.allTopics.isEmpty() ? View.VISIBLE : View.GONE);
        activity.search_null.setVisibility(View.GONE);
        activity.text_topic_all.setVisibility(View.VISIBLE);
        activity.recent_layout.setVisibility(activity.recentTopics.isEmpty() ? View.GONE : View.VISIBLE);
        if (activity.searchHelper == null) {
            activity.searchHelper = new TopicChoseAdapter(activity, activity.recentTopics, R.layout.topicchoseitem);
            activity.recycleview_topic_rencent.setAdapter(activity.searchHelper);
        } else {
            activity.searchHelper.setSuppressed(false);
            activity.searchHelper.setSearchMode(false);
            activity.searchHelper.setList(activity.recentTopics);
            activity.searchHelper.notifyDataSetChanged();
        }
        activity.recycleview_topic_rencent.setOnItemClickListener(new RecentTopicClickListener(this));
        activity.topicAdapter = new AllTopicsAdapter(activity, activity.allTopics, R.layout.topicchoseitem);
        activity.topicAdapter.setChoseCallback(this);
        activity.recycleview_topic_listview.setAdapter(activity.topicAdapter);
        activity.recycleview_topic_listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            onItemChose(position - 1);
        }
    }

    @Override
    public void onItemChose(int position) {
        for (TopicChoseBean.DateBean.Bean bean : activity.recentTopics) {
            bean.setIschose(false);
        }
        for (int i = 0; i < activity.allTopics.size(); i++) {
            activity.allTopics.get(i).setIschose(i == position);
        }
        activity.topicAdapter.notifyDataSetChanged();
        activity.postTopicEvent(activity.topicChoseBean.getDate(), position, "");
        activity.finish();
    }
}
