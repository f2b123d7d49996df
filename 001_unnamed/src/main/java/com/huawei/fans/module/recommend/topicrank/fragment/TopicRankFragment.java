/*
 * Shows the topic ranking as a pull-to-refresh, paged list inside a tab. initView shows a loading
 * layout in place of the hidden refresh layout and attaches refresh and load-more listener
 * objects, each given this fragment. initData requests page 1, and loadMoreTopics requests the
 * next page. Both send a JSON body of length and begin to the "topicranking" URL and pass the
 * fragment to a callback object. The fields are public, and those listener and callback objects
 * each hold the fragment.
 */
package com.huawei.fans.module.recommend.topicrank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.module.recommend.topicrank.adapter.TopicRankAdapter;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiConstants;
import unnamed.HttpRequest2;
import unnamed.JsonUtils;
import unnamed.PostRequestBuilder;
import unnamed.RankRefreshListener;
import unnamed.RefreshState;
import unnamed.TopicRankCallback;
import unnamed.TopicRankLoadMoreCallback;
import unnamed.TopicRankRefreshListener;
import unnamed.TrackHelper;
import unnamed.AnalyticsHelper;

public class TopicRankFragment extends TabClickRefreshChildFragment {
    public RecyclerView recycleview_topic_rank;
    public TopicChoseBean choseBean;
    public List<TopicChoseBean.DateBean.Bean> topicList = new ArrayList<>();
    public TopicRankAdapter adapter;
    public SmartRefreshLayout topic_rank_smart_refresh;
    /**
     * Page counter: it starts at 0, initData resets it to 1, and each loadMoreTopics call raises
     * it by one.
     */
    public int pageIndex = 0;
    public LinearLayout ll_loading_progress_layout;
    public String url;
    /**
     * Page size, sent as "length" on every request.
     */
    public int M_PROJECT_INIT_LOAD_NUM = 20;
    public int position;
    public ImageView topic_ran_empty;

    @Override
    public int bindingView() {
        return R.layout.topic_rank_fragment;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        recycleview_topic_rank = (RecyclerView) $(R.id.recycleview_topic_rank);
        topic_rank_smart_refresh = (SmartRefreshLayout) $(R.id.topic_rank_smart_refresh);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        topic_ran_empty = (ImageView) $(R.id.topic_ran_empty);

        topic_rank_smart_refresh.setVisibility(View.GONE);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        topic_rank_smart_refresh.setOnRefreshListener(new RankRefreshListener(this));
        topic_rank_smart_refresh.setOnLoadMoreListener(new TopicRankRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, position keeps its default of 0.
            position = arguments.getInt("position");
        }
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null,
            "topiclist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onCreate runs before onCreateView, so the tag holds the position read from the
        // arguments.
        view.setTag(position);
        return view;

    }

    @Override
    public void initData() {
        // Resetting to 1 means the next load-more asks for page 2, even after the list was paged
        // further.
        pageIndex = 1;
        url = ApiConstants.buildRequestUrl(mContext, "topicranking");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("length", M_PROJECT_INIT_LOAD_NUM);
        params.put("begin", pageIndex);
        // The builder is tagged with this fragment, and its JSON body holds length 20 and begin 1.
        PostRequestBuilder mBuilder = (PostRequestBuilder) HttpRequest2
            .delete(url).tag(this);
        mBuilder = (PostRequestBuilder) mBuilder.upJson(JsonUtils.mapToJsonObject(params));
        // First-page responses use TopicRankCallback; load-more responses use TopicRankLoadMoreCallback.
        mBuilder.execute(new TopicRankCallback(this));
    }

    /**
     * No arguments are set, so a fragment made here has position 0.
     */
    public static TopicRankFragment newInstance() {
        TopicRankFragment chladFragment = new TopicRankFragment();
        return chladFragment;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Scrolls the list back to the top and starts a refresh, unless a load is in progress.
     */
    @Override
    public void onTabClickRefresh() {
        // The null checks cover calls made before initView has found the views.
        if (topic_rank_smart_refresh != null
            && topic_rank_smart_refresh.getState() != RefreshState.Loading) {
            if (recycleview_topic_rank != null) {
                // Only linear and staggered layout managers are scrolled back; with any other
                // manager the refresh still starts without scrolling.
                if (recycleview_topic_rank.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recycleview_topic_rank.getLayoutManager())
                        .scrollToPositionWithOffset(
                            0, 0);
                } else if (recycleview_topic_rank.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recycleview_topic_rank
                        .getLayoutManager()).scrollToPositionWithOffset(
                        0, 0);
                }
            }
            // Starts the refresh layout's own refresh, which goes through the refresh listener
            // attached in initView.
            topic_rank_smart_refresh.autoRefresh();
        }
    }

    public void loadMoreTopics() {
        url = ApiConstants.buildRequestUrl(mContext, "topicranking");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("length", M_PROJECT_INIT_LOAD_NUM);
        // Example: after initData sets pageIndex to 1, the first call sends begin 2 and leaves
        // pageIndex at 2, and the next call sends begin 3.
        params.put("begin", pageIndex + 1);
        // The counter goes up when the request is sent, not when it succeeds, so a failed page is
        // not asked for again by the next load-more.
        pageIndex++;
        PostRequestBuilder mBuilder = (PostRequestBuilder) HttpRequest2
            .delete(url).tag(this);
        mBuilder = (PostRequestBuilder) mBuilder.upJson(JsonUtils.mapToJsonObject(params));
        mBuilder.execute(new TopicRankLoadMoreCallback(this));
    }

    @Override
    public void widgetClick(View v) {
    }

}
