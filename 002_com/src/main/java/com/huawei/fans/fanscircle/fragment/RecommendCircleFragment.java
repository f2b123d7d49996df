/*
 * Shows recommended circles as a single-row horizontal grid and hot topics as a list, both inside
 * a scroll view that refreshes on pull-down and loads more on pull-up. onActivityCreated and
 * pull-down each start two independent Volley requests, and each callback calls hideLoading and
 * then a show method that fills an adapter. Pull-up requests the next 20 topics using pageIndex
 * and parses them in FetchTopicsTask, handing the result over through the moreTopics field.
 * Non-empty topic responses are cached and read back when a response is empty or fails.
 * createContentView must run before any load, because hideLoading and the show methods use the
 * views it finds.
 */
package com.huawei.fans.fanscircle.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.HotCircleAdapter;
import com.huawei.fans.fanscircle.a.TopicListAdapter;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.util.CircleJsonParser;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.widget.FastInGridView;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐圈子及热门话题页面
 */
public class RecommendCircleFragment extends FansCircleBaseFragment implements UpDownScrollView.OnScrollUpDownListener {

    /** 请求的热门圈子数量 */
    private static final int hotCircleCount = 8;

    FastInGridView hotCircleGrid = null;

    /**
     * Read by the grid's click handler, so it stays null until the first hot-circle response
     * parses.
     */
    List<CircleInfo> circleList = null;

    HotCircleAdapter circleAdapter = null;

    PullToUpDownScrollView scrollView = null;

    NoScrollListview topicListView = null;

    /**
     * Backs the topic click handler; a fresh first page replaces it, and when FetchTopicsTask
     * creates the adapter it is set to that first extra page.
     */
    List<TopicInfo> topicList = null;

    TopicListAdapter topicAdapter = null;

    /**
     * Page 1 is the first 20 topics; each successful load-more raises it by one, so the next
     * request starts at pageIndex * 20 + 1.
     */
    AtomicInteger pageIndex = new AtomicInteger(1); // 下一页的页码，需要同步

    /**
     * Written in doInBackground off the main thread and read in onPostExecute, so each load-more
     * overwrites the previous page.
     */
    List<TopicInfo> moreTopics = null;

    /** 用于显示整个fragment的数据加载进度 */
    View loadingView = null;

    /**
     * Its measured width is the minimum width of the hot-circle grid in showHotCircles.
     */
    private View hotCircleContainer = null;

    /**
     * Passing the id through the arguments bundle lets it survive the framework recreating the
     * fragment.
     */
    public static RecommendCircleFragment newInstance(String id) {
        RecommendCircleFragment f = new RecommendCircleFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delayed hideLoading in FetchTopicsTask is posted through this handler, so it runs
        // where views may be touched.
        mHandler = new Handler(activity.getMainLooper()); // 绑定在UI线程上
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing all callbacks drops any pending delayed hideLoading, so it cannot run after the
        // fragment is destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        ToastUtil.destory(); // 清除toast防止泄露
    }

    @Override
    protected ViewGroup createContentView(ViewGroup container) {
        scrollView = (PullToUpDownScrollView) LayoutInflater.from(mContext).inflate(R.layout.fans_circle_recommend_layout, container, false);

        // BOTH enables the pull-down and pull-up callbacks below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<UpDownScrollView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<UpDownScrollView> arg0) {
                loadHotThreads();
                loadHotCircles();

                // The loads are asynchronous, so the reset happens before their responses arrive;
                // the next pull-up then asks for start 21.
                pageIndex.set(1); // 页码重置为1
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<UpDownScrollView> arg0) {
                loadMoreThreads();
            }
        });

        scrollView.setOnScrollUpDownListener(this); // set the scrollup and scrolldown listener
        this.hotCircleGrid = (FastInGridView) scrollView.findViewById(R.id.hot_circle_list);
        this.topicListView = (NoScrollListview) scrollView.findViewById(R.id.circle_topic_listview);
        this.hotCircleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks can arrive before a response has set the list or after it was replaced by
                // a shorter one, so out-of-range positions are ignored.
                if (circleList == null || circleList.isEmpty() || position >= circleList.size())
                    return;

                CircleInfo circle = circleList.get(position);

                // start circle topic list page
                Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                intent.putExtra("circle_fid", circle.getId());
                intent.putExtra("circle_name", circle.getName());
                // FLAG_ACTIVITY_NEW_TASK lets the start go through the stored context even when it
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        this.topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (topicList == null || topicList.isEmpty() || position >= topicList.size())
                    return;

                TopicInfo blog = topicList.get(position);

                // 跳到博客详情页面，需要将所属的帖子id，以及所属的帖子名称传过去，如果没有则用默认值
                Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                intent.putExtra("tid", blog.getTid()); // 这是所属帖子的id
                // Topics without a source circle get a generic detail title instead of an empty
                // one.
                if (!TextUtils.isEmpty(blog.getFromCircle())) { // 所属帖子的title
                    intent.putExtra("plate_name", blog.getFromCircle());
                } else {
                    intent.putExtra("plate_name", mContext.getString(R.string.circle_topic_detail_title));
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // 初始化正在加载视图
        loadingView = scrollView.findViewById(R.id.ll_loading_progress_layout);

        TextView allCircleNavigation = (TextView)this.scrollView.findViewById(R.id.tv_all_circle);
        allCircleNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PluginUtils.getPluginIntent("fanscircle.allcircles");
                    // Unlike the item handlers, this starts the page from the host activity rather
                    // than mContext.
                    getActivity().startActivity(intent);
            }
        });

        this.hotCircleContainer = this.scrollView.findViewById(R.id.hsv_hot_circle_container);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests run in parallel, and either response hides the loading view.
        loadHotThreads();
        loadHotCircles();

        // 启用上翻列表
        enableReturnTopPopup((ScrollView)scrollView.getRefreshableView(), true);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Parses the circles, swaps in a new adapter and sizes the grid to one row; the finally block
     * hides the loading view even on an empty list or a parse error.
     */
    private void showHotCircles(JSONObject json) {
        try {
            this.circleList = CircleJsonParser.parseHotCircles(json);
            if (circleList == null || circleList.isEmpty())
                return;

            circleAdapter = new HotCircleAdapter(mContext, circleList, mRequestContainer);
            hotCircleGrid.setAdapter(circleAdapter);

            // 重新设置gridview的宽度
            ViewGroup.LayoutParams params = hotCircleGrid.getLayoutParams();
            // Each term is converted separately; for 8 circles it is 8*75 + 7*7 + 24 = 673 dp,
            // turned into pixels.
            int width = circleList.size() * FansCommon.dip2px(mContext, 75.0f) // 每项的宽度
                    + (circleList.size() - 1) * FansCommon.dip2px(mContext, 7.0f) // 间距的宽度
                    + FansCommon.dip2px(mContext, 24.0f); // 左右padding的宽度

            // When few circles are returned the grid is stretched to the container width so the
            // row fills it.
            if (width < hotCircleContainer.getWidth()) {
                params.width = hotCircleContainer.getWidth();
            } else {
                params.width = width;
            }

            hotCircleGrid.setLayoutParams(params);
            // One column per circle keeps every item in a single horizontal row.
            hotCircleGrid.setNumColumns(circleList.size()); // 设置列数
        } catch (JSONException e) {
        } finally {
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty parsed response is cached; an empty, failed or null response falls back to the
     * cached JSON, and the loading view is hidden only if some topics end up shown.
     */
    private void showTopics(JSONObject json) {
        try {
            this.topicList = CircleJsonParser.parseHotGroups(json);
            if (topicList != null && !topicList.isEmpty())
                writeCachedJson(json, "_recommendtopic"); // 如果数据不为空，则缓存话题
        } catch (JSONException e) {
            // Clearing the list sends the finally block down the cache path.
            topicList = null;
        } finally {

            if (topicList == null || topicList.isEmpty()) {
                JSONObject jsonCache = readCachedJson("_recommendtopic");
                try {
                    // If the cache also fails to parse, topicList keeps its empty or null value
                    // and no adapter is set.
                    topicList = CircleJsonParser.parseHotGroups(jsonCache);
                } catch (JSONException e) {}
            }

            if (topicList != null && !topicList.isEmpty()) {
                // A new adapter replaces the old one, so topics appended by earlier load-more
                // calls are dropped.
                topicAdapter = new TopicListAdapter(mContext, topicList, getActivity());
                topicListView.setAdapter(topicAdapter);
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }
        }

    }

    /** 加载最热的帖子的顶层帖子 */
    private void loadHotThreads() {
        // Without a network no request is made, and the cache is not consulted either; only the
        // refresh state ends.
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toast.makeText(activity, mResources.getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        String hotUrl = CircleConfig.buildInterfaceUrl(activity, "gethotgroupthread");

        // Same page size as loadMoreThreads, starting at position 1.
        String url = hotUrl + "&num=" + 20 + "&start=1&maximgcount=3";

        mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleJson(response);
            }

            protected void handleJson(JSONObject json) {
                hideLoading();
                showTopics(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil.showToast(mContext, mResources.getString(R.string.load_photolist_error));

                // Passing null makes showTopics fall back to the cached topics.
                showTopics(null); // 如果加载失败，则从本地读取数据
            }
        }, true);
    }

    /** 加载最热圈子 */
    private void loadHotCircles() {
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toast.makeText(activity, mResources.getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        String hotCircleUrl = CircleConfig.buildInterfaceUrl(activity, "gethotgroup");
        // Requests hotCircleCount, which is 8, circles.
        String url = hotCircleUrl + "&num=" + hotCircleCount;
        
        mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleJson(response);
            }

            protected void handleJson(JSONObject json) {
                hideLoading();
                showHotCircles(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the grid keeps whatever adapter it had; only the loading and refresh
                // state ends.
                hideLoading();
            }
        }, true);
    }

    /** 加载更多的话题 */
    private synchronized void loadMoreThreads() {
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toast.makeText(activity, mResources.getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        String hotUrl = CircleConfig.buildInterfaceUrl(activity, "gethotgroupthread");

        // With pageIndex 1 this is 21, the item right after the first page; after one success it
        // becomes 41.
        int start = pageIndex.get() * 20 + 1;

        String url = hotUrl + "&num=" + 20 + "&start=" + start + "&maximgcount=3";

        mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleJson(response);
            }

            protected void handleJson(JSONObject json) {
                // 使用异步线程去处理json解释然后刷新
                new FetchTopicsTask().execute(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil.showToast(mContext, mResources.getString(R.string.load_photolist_error));
            }
        }, true);
    }

    /**
     * Parses one page in doInBackground into moreTopics, then appends it or builds the adapter in
     * onPostExecute.
     */
    private class FetchTopicsTask extends AsyncTask<JSONObject, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(JSONObject... params) {
            JSONObject data = params[0];

            try {
                moreTopics = CircleJsonParser.parseHotGroups(data);
            } catch (JSONException e) {
                moreTopics = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 刷新话题列表
            if (moreTopics == null || moreTopics.isEmpty()) {
                // An empty page leaves pageIndex unchanged, so the next pull-up asks for the same
                // start again.
                ToastUtil.showToast(mContext, mContext.getString(R.string.no_more_data));
            } else {
                // The net effect is a single increment, for example from 1 to 2.
                pageIndex.set(pageIndex.incrementAndGet()); // 重新设置最新的页码
                // This appends to the adapter that showTopics created for the first page, or
                // creates one if the first page showed nothing.
                if (topicAdapter == null) {
                    topicList = moreTopics;
                    topicAdapter = new TopicListAdapter(mContext, topicList, getActivity());
                    topicListView.setAdapter(topicAdapter);
                } else {
                    topicAdapter.appendTopics(moreTopics);
                }
            }

            // The loading view and refresh indicator are cleared after 500 ms, on both the empty
            // and the appended path.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 500);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onScrollUp(boolean isUp) {
        if (null != parentTab)
            parentTab.onScrollUp(isUp);
    }

    /** 隐藏loading显示 */
    private void hideLoading() {
        // Also ends the pull-to-refresh state; scrollView is set in createContentView, so this
        // must not be called before it.
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        scrollView.onRefreshComplete(); // 结束刷新状态
    }
}
