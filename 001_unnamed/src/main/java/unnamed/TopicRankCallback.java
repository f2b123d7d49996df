/*
 * Handles the response to a topic ranking request for one fragment. On error it shows a toast,
 * steps pageIndex back by one and stops the refresh layout. On success it shows the refresh
 * layout, hides the loading view, parses the body and numbers the unpinned topics, then either
 * fills the list or shows the empty view.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.module.recommend.topicrank.adapter.TopicRankAdapter;
import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

public class TopicRankCallback extends TypedCallback<String> {
    public final TopicRankFragment fragment;

    public TopicRankCallback(TopicRankFragment topicRankFragment) {
        this.fragment = topicRankFragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        TopicRankFragment topicRankFragment = this.fragment;
        // Runs on every error, so two failures in a row lower pageIndex by two.
        topicRankFragment.pageIndex--;
        SmartRefreshLayout smartRefreshLayout = topicRankFragment.topic_rank_smart_refresh;
        if (smartRefreshLayout != null) {
            topicRankFragment.stopSmart(smartRefreshLayout);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        BaseQuickAdapter baseQuickAdapter;
        this.fragment.topic_rank_smart_refresh.setVisibility(View.VISIBLE);
        this.fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        String body = response.body();
        SmartRefreshLayout smartRefreshLayout = this.fragment.topic_rank_smart_refresh;
        if (smartRefreshLayout != null) {
            this.fragment.stopSmart(smartRefreshLayout);
        }
        // choseBean is replaced on every success; the null checks below cover a body that yields
        // no bean.
        this.fragment.choseBean = JsonUtils.fromJson(body, TopicChoseBean.class, new JsonUtils.ClassRule[0]);
        List<TopicChoseBean.DateBean.Bean> list = this.fragment.topicList;
        // The previous list object is emptied in place before the field is pointed at the new
        // list.
        if (list != null && list.size() > 0) {
            this.fragment.topicList.clear();
        }
        // Null when the bean or its date is missing; otherwise it is whatever list the response
        // holds, which may itself be null.
        this.fragment.topicList = (this.fragment.choseBean == null || this.fragment.choseBean.getDate() == null) ? null : this.fragment.choseBean.getDate().getList();
        if (this.fragment.topicList != null && this.fragment.topicList.size() != 0) {
            int rank = 1;
            this.fragment.recycleview_topic_rank.setVisibility(View.VISIBLE);
            this.fragment.topic_ran_empty.setVisibility(View.GONE);
            // Pinned topics get no rank number
            for (int i = 0; i < this.fragment.topicList.size(); i++) {
                // Example: is_top values 1, 0, 0 leave the first entry's rank as it was and give
                // the others ranks 1 and 2.
                if (this.fragment.topicList.get(i).getIs_top() == 0) {
                    this.fragment.topicList.get(i).setRank(rank);
                    rank++;
                }
            }
            // The first successful load creates the adapter, layout manager and child-click
            // listener and returns. Later loads fall through, hand the new list to the existing
            // adapter and notify it.
            if (this.fragment.adapter == null) {
                TopicRankFragment topicRankFragment = this.fragment;
                topicRankFragment.adapter = new TopicRankAdapter(R.layout.topic_rank_item, topicRankFragment.topicList);
                this.fragment.recycleview_topic_rank.setLayoutManager(new LinearLayoutManager(this.fragment.getContext()));
                this.fragment.recycleview_topic_rank.setAdapter(this.fragment.adapter);
                this.fragment.adapter.setOnItemChildClickListener(new TopicRankItemListener(this));
                return;
            }
            baseQuickAdapter = this.fragment.adapter;
        } else {
            // A null or empty list shows the empty view and hides the list, leaving any existing
            // adapter untouched.
            this.fragment.topic_ran_empty.setVisibility(View.VISIBLE);
            this.fragment.recycleview_topic_rank.setVisibility(View.GONE);
            return;
        }
        baseQuickAdapter.setNewData(this.fragment.topicList);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
