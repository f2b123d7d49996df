/*
 * Handles the topic-list response for TopicChoseActivity. An error shows a toast, decrements
 * currentPage and ends the refresh with an error state. A success ends the refresh, parses the
 * body into topicChoseBean and replaces searchTopics. On the first load it builds the adapter and
 * marks the topic matching selectedTopicId. On later loads it copies selection flags from
 * recentTopics into the reused adapter. An empty result switches the adapter back to recentTopics
 * and shows the search_null view.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.activity.TopicChoseActivity;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

public class TopicChoseCallback extends TypedCallback<String> {
        public final TopicChoseActivity owner;

        public TopicChoseCallback(TopicChoseActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onError(HttpResult<String> response) {
            super.onError(response);
            ToastHelper.show(R.string.load_photolist_error);
            // This decrement runs only on failure, so a later request uses currentPage one lower
            // than before the error.
            --owner.currentPage;
            SmartRefreshLayout refreshLayout = owner.topic_chose_smart_refresh;
            // The refresh layout may be null, so it is finished only when present; this applies on
            // both paths.
            if (refreshLayout != null) {
                TopicChoseActivity.finishRefreshWithError(owner, refreshLayout);
            }
        }

        @Override
        public void onSuccess(HttpResult<String> response) {
            String content = response.body();
            SmartRefreshLayout refreshLayout = owner.topic_chose_smart_refresh;
            if (refreshLayout != null) {
                TopicChoseActivity.finishRefresh(owner, refreshLayout);
            }
            //解析TopicChoseBean对象
            owner.topicChoseBean = JsonUtils.fromJson(content, TopicChoseBean.class);
            if (owner.searchTopics.size() > 0) {
                // Clearing affects the old list object. If the parsed list is null, searchTopics
                // stays as that emptied list and flows into the empty-result branch.
                owner.searchTopics.clear();
            }
            if (owner.topicChoseBean.getDate().getList() != null) {
                // This swaps the reference, so the adapter's current list is no longer the object
                // held in searchTopics until setList runs.
                owner.searchTopics = owner.topicChoseBean.getDate().getList();
            }
            // Every success hides ic_topic_null, whether or not topics were found.
            owner.ic_topic_null.setVisibility(View.GONE);
            if (owner.searchTopics.size() > 0) {
                owner.search_null.setVisibility(View.GONE);
                // First load: with selectedTopicId "12" and topic ids "7" and "12", the flags
                // become false and true. If the id is empty, every flag is false.
                if (owner.searchHelper == null) {
                    for (int position = 0; position < owner.searchTopics.size(); position++) {
                        if (!StringUtils.isEmpty(owner.selectedTopicId)) {
                            if (owner.selectedTopicId.equals(owner.searchTopics.get(position).getTopic_id())) {
                                owner.searchTopics.get(position).setIschose(true);
                            } else {
                                owner.searchTopics.get(position).setIschose(false);
                            }
                        } else {
                            owner.searchTopics.get(position).setIschose(false);
                        }
                    }
                    // The adapter and both listeners are wired only once here. The first load
                    // attaches TopicSelectListener, and later loads replace it with
                    // TopicChoseListener.
                    owner.searchHelper = new TopicChoseAdapter(owner, owner.searchTopics, R.layout.topicchoseitem);
                    owner.recycleview_topic_listview.setAdapter(owner.searchHelper);
                    owner.recycleview_topic_listview.setOnItemClickListener(new TopicSearchItemClickListener(this));
                    owner.searchHelper.setListener(new TopicSelectListener(this));
                }else {
                    // Later loads match each recent topic against every search topic by topic_id
                    // and copy its ischose flag. Search topics with no match keep the flag from
                    // the parsed JSON.
                    List<TopicChoseBean.DateBean.Bean> recentTopics = owner.recentTopics;
                    if (recentTopics != null) {
                        if (recentTopics.size() > 0) {
                            for (int m = 0; m < owner.recentTopics.size(); m++) {
                                for (int i = 0; i < owner.searchTopics.size(); i++) {
                                    if (owner.searchTopics.get(i).getTopic_id().equals(owner.recentTopics.get(m).getTopic_id())) {
                                        if (owner.recentTopics.get(m).isIschose()){
                                            owner.searchTopics.get(i).setIschose(true);
                                        } else {
                                            owner.searchTopics.get(i).setIschose(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Suppression is lifted before the new list is set and notified, reversing the
                    // state the empty-result branch applies.
                    owner.searchHelper.setSuppressed(false);
                    owner.searchHelper.setList(owner.searchTopics);
                    owner.searchHelper.notifyDataSetChanged();
                    owner.recycleview_topic_listview.setOnItemClickListener(new TopicSearchItemClickListener(this));
                    owner.searchHelper.setListener(new TopicChoseListener(this));
                }
            } else {
                // With no adapter yet, only the empty view is shown. Otherwise the adapter is
                // suppressed, taken out of search mode and shown recentTopics.
                if (owner.searchHelper != null) {
                    owner.searchHelper.setSuppressed(true);
                    owner.searchHelper.setSearchMode(false);
                    owner.searchHelper.setList(owner.recentTopics);
                    owner.searchHelper.notifyDataSetChanged();
                }
                owner.search_null.setVisibility(View.VISIBLE);
            }
        }
    }
