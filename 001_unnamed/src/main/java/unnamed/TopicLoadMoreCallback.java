package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

/** The next page of topics for the topic chooser, appended to all topics (the shown response's list). */
public class TopicLoadMoreCallback extends TypedCallback<String> {
    public final TopicChoseActivity activity;

    public TopicLoadMoreCallback(TopicChoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        // loadMoreTopics advanced the page before asking; a failed page does not count.
        --activity.currentPage;
        TopicChoseActivity.finishRefreshWithError(activity, activity.topic_chose_smart_refresh);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        TopicChoseActivity.finishRefresh(activity, activity.topic_chose_smart_refresh);
        TopicChoseBean page = JsonUtils.fromJson(response.body(), TopicChoseBean.class);
        if (page == null || page.getDate() == null || page.getDate().getList() == null || activity.topicAdapter == null) {
            return;
        }
        activity.markChosenTopics(null, page.getDate().getList());
        activity.allTopics.addAll(page.getDate().getList());
        activity.topicAdapter.notifyDataSetChanged();
    }
}
