/*
 * Lets the user pick a topic from a ranked list fetched from the "topicranking" endpoint, search
 * that list, and page through more results. The pick is posted on the event bus together with the
 * caller's event tag. initData, searchTopics and loadMoreTopics each send a JSON body with
 * "length" and "begin" and hand the reply to a different callback class. They share currentPage as
 * the paging state. Typing in the search box switches between a search mode, where refresh and
 * load-more are off, and the full list, which is reloaded when the text is cleared. initView must
 * run before any text change, because onTextChanged uses the header views it sets up.
 */
package com.huawei.fans.module.recommend.topicchose.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.TopicChoseCallback;
import unnamed.TopicInitCallback;
import unnamed.ViewHistoryStore;
import unnamed.TopicLoadMoreCallback;
import unnamed.TopicChoseAdapter;
import unnamed.JsonUtils;
import unnamed.AllTopicsAdapter;
import unnamed.ApiConstants;
import unnamed.HttpRequest2;
import unnamed.TopicChoseClickListener;
import unnamed.CancelSearchClickListener;
import unnamed.TopicChoseRefreshListener;
import unnamed.TopicChoseLoadMoreListener;

/**
 * 选择话题的界面activity
 */
public class TopicChoseActivity extends BaseActivity implements TextWatcher {
    public List<TopicChoseBean.DateBean.Bean> allTopics = new ArrayList<>();
    public List<TopicChoseBean.DateBean.Bean> recentTopics = new ArrayList<>();
    public List<TopicChoseBean.DateBean.Bean> searchTopics = new ArrayList<>();
    public TopicChoseAdapter searchHelper;
    public AllTopicsAdapter topicAdapter;
    /**
     * A 1-based page index: initData and searchTopics reset it to 1, and loadMoreTopics moves it
     * forward by one each call.
     */
    public int currentPage = 0;
    public String url;
    public SmartRefreshLayout topic_chose_smart_refresh;
    public LinearLayout ll_loading_progress_layout;
    public ListView recycleview_topic_listview;
    public ImageView mBackView;
    public View headerView;
    public TopicChoseBean topicChoseBean;
    public EditText et_seach_text;
    public TextView topic_cancle_search;
    public ImageView ic_topic_null;
    public ListView recycleview_topic_rencent;
    public TextView search_null;
    public LinearLayout recent_layout;
    /**
     * Sent as "length" in every request, so each page asks for 20 topics.
     */
    public int M_PROJECT_INIT_LOAD_NUM = 20;//项目初始化加载话题数
    public String selectedTopicId;//传过来的选中id
    public TextView text_topic_all;
    public TextView mTitleView;


    @Override
    public int getLayoutId() {
        return R.layout.topic_chose_activity;
    }


    /**
     * 初始化toolbar
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        // The toolbar is optional here; if it is missing, the support action bar from the theme
        // (if any) is still set up below.
        toolbar = $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            /**actionbar布局的设置*/
            ActionBar.LayoutParams lpParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // A custom view replaces the default title: it shows its own back icon and a fixed
            // title, and its back button is wired to TopicChoseClickListener.
            View mDisplayView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(mDisplayView, lpParams);
            mBackView = mDisplayView.findViewById(R.id.noedit_break);
            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            mTitleView = mDisplayView.findViewById(R.id.noedit_title);
            mTitleView.setText("选择话题");
            mBackView.setOnClickListener(new TopicChoseClickListener(TopicChoseActivity.this));
        }
    }

    @Override
    public void initData() {
        currentPage = 1;
        // The URL is rebuilt on every request, and all three request methods overwrite the shared
        // url field.
        url = ApiConstants.buildRequestUrl(TopicChoseActivity.this, "topicranking");
        List<Long> historyTids = ViewHistoryStore.getTids();
        Map<String, Object> jsonParams = new HashMap<>();
        // Only the initial load sends the ids from view history as "vieweds"; search and load-more
        // do not send them.
        jsonParams.put("vieweds", historyTids.toArray());
        jsonParams.put("length", M_PROJECT_INIT_LOAD_NUM);
        jsonParams.put("begin", currentPage);
        HttpRequest2.delete(url).tag(TopicChoseActivity.this)
                .upJson(JsonUtils.mapToJsonObject(jsonParams))
                .execute(new TopicInitCallback(TopicChoseActivity.this));
    }

    @Override
    public void initView() {
        // This id is read once, here; markChosenTopics uses it to flag the matching topic.
        selectedTopicId = getIntent().getStringExtra("choseid");//上个页面传过来的选择id
        recycleview_topic_listview = $(R.id.recycleview_topic_listview);
        ic_topic_null = $(R.id.ic_topic_null);
        ic_topic_null.setVisibility(View.GONE);
        initHeaderView();
        et_seach_text = $(R.id.et_seach_text);
        topic_cancle_search = $(R.id.topic_cancle_search);
        et_seach_text.addTextChangedListener(this);
        topic_cancle_search.setVisibility(View.GONE);
        topic_cancle_search.setOnClickListener(new CancelSearchClickListener(TopicChoseActivity.this));
        topic_chose_smart_refresh = $(R.id.topic_chose_smart_refresh);
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        // The progress layout starts visible and the refreshable list starts hidden.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        topic_chose_smart_refresh.setVisibility(View.GONE);
        topic_chose_smart_refresh.setOnRefreshListener(new TopicChoseRefreshListener(TopicChoseActivity.this));
        topic_chose_smart_refresh.setOnLoadMoreListener(new TopicChoseLoadMoreListener(TopicChoseActivity.this));
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text puts back the full-list state: paging is turned back on, the adapter
        // leaves search mode, and initData reloads from page 1.
        if (s.length() == 0) {
            topic_chose_smart_refresh.setEnableRefresh(true);
            topic_chose_smart_refresh.setEnableLoadMore(true);
            topic_cancle_search.setVisibility(View.GONE);
            if (searchHelper != null) {
                searchHelper.setSearchMode(false);
                searchHelper.setKeyword("");
            }
            initData();
        } else {
            // Non-empty text hides the recent section and the "all" label and turns off refresh
            // and load-more, so a search only ever shows its first page of 20. Each change sends a
            // new request.
            recent_layout.setVisibility(View.GONE);
            topic_chose_smart_refresh.setEnableLoadMore(false);
            topic_chose_smart_refresh.setEnableRefresh(false);
            topic_cancle_search.setVisibility(View.VISIBLE);
            text_topic_all.setVisibility(View.GONE);
            // searchHelper may still be null here, in which case only the request is sent and the
            // adapter's search state is left unset.
            if (searchHelper != null) {
                searchHelper.setSearchMode(true);
                searchHelper.setKeyword(s.toString());
            }
            searchTopics(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void searchTopics(String search) {
        // Resets paging to page 1, but a load-more request does not carry "searchkey", so paging
        // always continues through the unfiltered list.
        currentPage = 1;
        url = ApiConstants.buildRequestUrl(TopicChoseActivity.this, "topicranking");
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("length", M_PROJECT_INIT_LOAD_NUM);
        jsonParams.put("begin", currentPage);
        jsonParams.put("searchkey", search);
        HttpRequest2.delete(url).tag(TopicChoseActivity.this)
                .upJson(JsonUtils.mapToJsonObject(jsonParams))
                .execute(new TopicChoseCallback(TopicChoseActivity.this));
    }

    /**
     * 加载更多
     */
    public void loadMoreTopics() {
        url = ApiConstants.buildRequestUrl(TopicChoseActivity.this, "topicranking");
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("length", M_PROJECT_INIT_LOAD_NUM);
        // Asks for the next page before moving the counter: after the first load, currentPage is
        // 1, so this sends begin 2 and leaves currentPage at 2. The counter moves forward even if
        // the request later fails.
        jsonParams.put("begin", currentPage + 1);
        currentPage += 1;
        HttpRequest2.delete(url).tag(TopicChoseActivity.this)
                .upJson(JsonUtils.mapToJsonObject(jsonParams))
                .execute(new TopicLoadMoreCallback(TopicChoseActivity.this));
    }


    public void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.topic_search_layout, null);
        // The header is added with no data and as not selectable, so it takes no item clicks and
        // shifts list positions by one.
        recycleview_topic_listview.addHeaderView(headerView, null, false);
        recycleview_topic_rencent = headerView.findViewById(R.id.recycleview_topic_rencent);
        search_null = headerView.findViewById(R.id.search_null);
        recent_layout = headerView.findViewById(R.id.recent_layout);
        text_topic_all = headerView.findViewById(R.id.text_topic_all);
    }

    public static void start(Activity activity, String eventTag) {
        Intent intent = new Intent(activity, TopicChoseActivity.class);
        // The caller's event tag travels in the "event_tag" extra and goes back with the chosen
        // topic.
        intent.putExtra("event_tag", eventTag);
        activity.startActivity(intent);
    }

    public static void startWithChoseId(Activity activity, String eventTag, String topicid) {
        Intent intent = new Intent(activity, TopicChoseActivity.class);
        intent.putExtra("event_tag", eventTag);
        // Same as start, but also passes the currently chosen topic id as "choseid" so it is shown
        // as selected.
        intent.putExtra("choseid", topicid);
        activity.startActivity(intent);
    }

    @Override
    public void widgetClick(View view) {
    }

    /**
     * 对比选择item是否一致
     *
     * @param topTopicBeans
     * @param list
     */
    public void markChosenTopics(List<TopicChoseBean.DateBean.Bean> topTopicBeans, List<TopicChoseBean.DateBean.Bean> list) {
        // Each item in both lists is set to chosen only if its topic_id equals selectedTopicId,
        // and every other item is cleared. For example, with selected id "12", an item "12"
        // becomes true and "15" becomes false; several items with "12" would all be true. An empty
        // or null selected id clears every flag, and null or empty lists are skipped.
        if (topTopicBeans != null && topTopicBeans.size() > 0) {
            for (int i = 0; i < topTopicBeans.size(); i++) {
                if (!StringUtils.isEmpty(selectedTopicId)) {
                    if (selectedTopicId.equals(topTopicBeans.get(i).getTopic_id())) {
                        topTopicBeans.get(i).setIschose(true);
                    } else {
                        topTopicBeans.get(i).setIschose(false);
                    }
                } else {
                    topTopicBeans.get(i).setIschose(false);
                }
            }
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!StringUtils.isEmpty(selectedTopicId)) {
                    if (selectedTopicId.equals(list.get(i).getTopic_id())) {
                        list.get(i).setIschose(true);
                    } else {
                        list.get(i).setIschose(false);
                    }
                } else {
                    list.get(i).setIschose(false);
                }

            }
        }
    }

    /**
     * 选择全部或最近列表中的item，发送EventBus事件
     *
     * @param item
     * @param position
     * @param type
     */
    public void postTopicEvent(TopicChoseBean.DateBean item, int position, String type) {
        ForumEvent data;
        // "recent" picks from the top list and any other value picks from the main list. type must
        // not be null, and position must be a valid index in the chosen list.
        if (type.equals("recent")) {
            // The ForumEvent is built with the tag from the launching intent and carries the
            // chosen bean itself, not its index.
            data = new ForumEvent<>(getIntentEventTag()).setData(item.getTop().get(position));
        } else {
            data = new ForumEvent<>(getIntentEventTag()).setData(item.getList().get(position));
        }
        Event<ForumEvent> mEvent = new Event<>(1060870);
        mEvent.setData(data);
        // The event is posted on the shared bus from BusFactory, which is how the choice reaches
        // the screen that asked for it.
        BusFactory.getBus().post(mEvent);
    }

    @Override
    public String initTitle() {
        return "选择话题";
    }

    /**
     * Both this and finishRefreshWithError call finishRefreshAndLoad on the given activity, so
     * success and error end the refresh the same way.
     */
    public static void finishRefresh(TopicChoseActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    public static void finishRefreshWithError(TopicChoseActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }
}
