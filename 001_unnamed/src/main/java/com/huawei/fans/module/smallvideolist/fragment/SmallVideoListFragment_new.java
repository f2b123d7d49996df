/*
 * Shows a two-column feed of recommended small videos that refreshes on pull, pages on load-more
 * and auto-plays one video at a time on Wi-Fi. The first load runs from setUserVisibleHint or
 * onResume, whichever comes first. requestRecommend builds a paged URL and hands the response to
 * VideoListCallback. Results land in mergeRecommendList or updateRecommendList, which change mList
 * in place and redraw the adapter. Offline first loads in setUserVisibleHint fall back to a cached
 * snapshot turned into beans by convertSnapshotBean. The listeners in package unnamed drive
 * playVideoAt, hideFirstItem and hideLastItem through the static delegates, and each judges a row
 * by whether its top plus 240 px falls in the upper half of the screen.
 */
package com.huawei.fans.module.smallvideolist.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.module.smallvideolist.bean.SmallVideoListBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.AnimationEndListener;
import unnamed.UrlConfig;
import unnamed.CacheUtil;
import unnamed.NetworkUtils2;
import unnamed.DensityUtils;
import unnamed.FragmentScrollListener;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.VideoListLoadMoreListener;
import unnamed.VideoListRefreshListener;
import unnamed.FansPreferences;
import unnamed.RefreshState;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;
import unnamed.TrackHelper;
import unnamed.VideoListAdapter;
import unnamed.VideoListCallback;
import unnamed.RealNameHelper;
import unnamed.SmallVideoPublishHandler;

/**
 * 小视频列表
 */
public class SmallVideoListFragment_new extends TabClickRefreshChildFragment implements TopButtonPopup.ScrollToTopListener {

    //当前第几页
    public int pageIndex = 0;
    //默认每次加载数量
    public static final int M_LOAD_NUM_ONCE = 20;
    //默认初始化最后一页
    public static final int M_INIT_LOAD_NUM = 20;
    //小视频list
    public ListView listView;
    //标志位，区分true：是第一次加载
    public boolean isFirstLoad = true;
    //标志位，区分true：是加载缓存
    public boolean isFromCache = false;
    //上拉刷新控件
    public SmartRefreshLayout refreshLayout;
    public boolean isLoadingMore;
    //加载进度条
    public LinearLayout mLoadView;
    //展示内容
    public List<ParseRecommenBean> mList;
    //适配器
    public VideoListAdapter adapter;//适配器
    //缩放动画
    public ScaleAnimation scaleAnimation;
    //占位图
    public ImageView emptyImage;

    public StaggeredGridLayoutManager layoutManager;
    public String title;
    /**
     * Read from the host activity's intent under TYPE_ID_KEY in onCreate, default 0; any non-zero
     * value makes initData call initActionBar.
     */
    public int typeId;
    public int type;
    /**
     * Taken from the arguments' "position" int, which is 0 when absent, as with newInstance's
     * empty bundle; onCreateView sets it as the root view's tag.
     */
    public int position;//位置
    public static final String TYPE_ID_KEY = "typeid";
    public static final String TYPE = "type";
    //快照缓存的 tab 类型
    public static final int SNAPSHOT_TAB_TYPE = 2;
    //缓存
    public boolean cache = false;
    //滚动状态 0是停止滚动时
    public int scrollState = 0;
    /**
     * Pixel width of one of the two columns, set by computeItemWidth. parseRecommendJson and
     * convertSnapshotBean store it as each item's width and scale heights by it. While it is still
     * 0, a parsed item gets width and height 0 and filterImageList drops it.
     */
    public int itemWidth;  //定义一个变量，存储单个item的宽度
    /**
     * Set by event code 1064968 in receiveEvent and consumed by onResume, which clears it and
     * refreshes from page one; onResume ignores it while isFirstLoad is still true.
     */
    public boolean needsReload = false;//返回页面时是否需要刷新

    /**
     * On becoming visible for the first time, once initData has created the adapter, loads from
     * the network when connected or from the cached snapshot otherwise. On becoming hidden, stops
     * the videos in the top rows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger5.e("dev Discover" + isVisibleToUser);
        if (isVisibleToUser) {
            // Whichever of this method (once the view exists) and onResume runs first while
            // isFirstLoad is true does the initial load and clears the flag, so only one of them loads.
            if (isFirstLoad && adapter != null) {
                isFirstLoad = false;
                isFromCache = true;
                if (NetworkUtils.isConnected()) {
                    requestRecommend(true);
                } else {
                    // A missing snapshot, or one whose result is "0", converts to null.
                    // filterImageList turns that into an empty list, and the refresh merge then
                    // clears the list and shows it empty.
                    List<ParseRecommenBean> parseRecommenBeans = convertSnapshotBean(loadSnapshotBean());
                    mergeRecommendList(parseRecommenBeans, true);
                }
            }
        } else {
            pauseVisibleVideos();
        }
    }

    /**
     * Reads position from the arguments, and typeId and type from the host activity's intent, both
     * 0 by default. mActivity must already be set here because its intent is read directly. A
     * click on the video list is then recorded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }

        typeId = mActivity.getIntent().getIntExtra(TYPE_ID_KEY, 0);
        type = mActivity.getIntent().getIntExtra(TYPE, 0);
        //统计
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "videolist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setTag(position);
        return view;
    }

    /**
     * 处理事件：标记需要刷新，或停止当前可见的视频
     *
     * @param event
     */
    @Override
    public void receiveEvent(Event event) {
        // Event 1064968 only marks the list for a refresh on the next onResume. Event 1073189
        // carries a flag: false stops the videos in the top rows, true does nothing here. Other
        // codes are ignored.
        switch (event.getCode()) {
            case 1064968:
                Logger5.e("dev 收到了Event");
                needsReload = true;
                break;
            case 1073189:
                // The cast unboxes the payload, so this branch expects a non-null Boolean as the
                // event data.
                boolean canRun = (boolean) event.getData();
                if (!canRun) {
                    pauseVisibleVideos();
                }
                break;
        }

    }

    /**
     * 页面标题
     */
    @Override
    public String getPageName() {
        String fragmentTitle = HwFansApplication.getContext().getResources().getString(R.string.text_smallvideo_title);
        return fragmentTitle;
    }

    /**
     * 是否需要统计
     *
     * @return
     */
    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    /**
     * 绑定xml
     */
    @Override
    public int bindingView() {
        return R.layout.fragment_small_video;
    }

    /**
     * 是否监听点击事件
     */
    @Override
    public void widgetClick(View v) {
    }

    /**
     * 初始化ActionBar的事件
     */
    @Override
    public void initActionBar() {
    }


    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // initData dereferences listView and refreshLayout, so they must be bound here before it
        // runs.
        listView = (ListView) $(R.id.recyView);
        refreshLayout = (SmartRefreshLayout) $(R.id.srlView);
        emptyImage = (ImageView) $(R.id.data_empty_tv);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        //圆角裁切适配
        DensityUtils.setCurvedSurfacePadding(listView);
    }

    /**
     * Builds one bean per entry of the top-level "list" array, each marked as an activity layout
     * and carrying its nested "postmsg" entries. Missing keys fall back to the org.json opt
     * defaults: empty string, false or 0. A body that is not a JSON object is caught and gives an
     * empty list, as does a missing or empty "list".
     */
    private List<ParseRecommenBean> parseRecommendJson(String json) {
        List<ParseRecommenBean> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("list");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = null;
                    List<ParseRecommenBean.PostmsgBean> postmsgList = new ArrayList<>();

                    // jsonObject is reused for the current entry, so from here on it no longer
                    // refers to the whole response.
                    jsonObject = jsonArray.optJSONObject(i);
                    jsonArray1 = jsonObject.optJSONArray("postmsg");
                    if (jsonArray1 != null) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            ParseRecommenBean.PostmsgBean postmsgBean = new ParseRecommenBean.PostmsgBean();
                            postmsgBean.setAvatar(jsonArray1.optJSONObject(j).optString("avatar"));
                            postmsgBean.setIsVGroup(jsonArray1.optJSONObject(j).optBoolean("isVGoup"));
                            postmsgBean.setUsername(jsonArray1.optJSONObject(j).optString("username"));
                            postmsgBean.setMessage(jsonArray1.optJSONObject(j).optString("message"));
                            postmsgBean.setPid(jsonArray1.optJSONObject(j).optString("pid"));
                            postmsgBean.setUid(jsonArray1.optJSONObject(j).optString("uid"));
                            postmsgList.add(postmsgBean);
                        }
                    }
                    ParseRecommenBean parseRecommenBean = new ParseRecommenBean();
                    //设置是活动布局
                    parseRecommenBean.setIsacitvity(true);
                    parseRecommenBean.setPostmsg(postmsgList);
                    parseRecommenBean.setIconurl(jsonObject.optString("iconurl"));
                    parseRecommenBean.setAllreplies(jsonObject.optString("allreplies"));
                    parseRecommenBean.setSharetimes(jsonObject.optString("sharetimes"));
                    parseRecommenBean.setIsvideoshow(jsonObject.optBoolean("isvideoshow"));
                    parseRecommenBean.setSubject(jsonObject.optString("subject"));
                    parseRecommenBean.setImgurl(jsonObject.optString("imgurl"));
                    parseRecommenBean.setAvatar(jsonObject.optString("avatar"));
                    parseRecommenBean.setUid(jsonObject.optString("uid"));
                    parseRecommenBean.setTid(jsonObject.optString("tid"));
                    parseRecommenBean.setMultigraph(jsonObject.optString("multigraph"));
                    parseRecommenBean.setPerfect(jsonObject.optString("perfect"));
                    parseRecommenBean.setColor(jsonObject.optString("color"));
                    parseRecommenBean.setDateline(jsonObject.optString("dateline"));
                    parseRecommenBean.setIsself(jsonObject.optBoolean("isself"));
                    parseRecommenBean.setFollow(jsonObject.optBoolean("follow"));
                    parseRecommenBean.setUsername(jsonObject.optString("username"));
                    parseRecommenBean.setViews(jsonObject.optInt("views"));
                    parseRecommenBean.setPoststatus(jsonObject.optString("poststatus"));
                    parseRecommenBean.setReport(jsonObject.optString("report"));
                    parseRecommenBean.setMytype(jsonObject.optString("mytype"));
                    parseRecommenBean.setThreadurl(jsonObject.optString("threadurl"));
                    parseRecommenBean.setPraised(jsonObject.optBoolean("praised"));
                    // The boolean flag is stored as 1 or 0.
                    parseRecommenBean.setIsVGroup(jsonObject.optBoolean("isVGroup") ? 1 : 0);
                    parseRecommenBean.setGroupname(jsonObject.optString("groupname"));
                    parseRecommenBean.setTopicid(jsonObject.optString("topicid"));
                    parseRecommenBean.setVideourl(jsonObject.optString("videourl"));
                    parseRecommenBean.setVideoheight(jsonObject.optInt("videoheight"));
                    parseRecommenBean.setVideowidth(jsonObject.optInt("videowidth"));
                    parseRecommenBean.setTopicname(jsonObject.optString("topicname"));
                    //按 item 宽度等比计算高度
                    int width = jsonObject.optInt("width");
                    int height = jsonObject.optInt("height");
                    // Example: itemWidth 490, width 1000 and height 1500 give scale 0.49 and
                    // height 735. A width of 0 gives scale 0 and height 0, which filterImageList
                    // later removes.
                    float scale = width > 0 ? (float) itemWidth / width : 0;
                    int finalItemHeight = (int) (height * scale);
                    // The stored width is the column width, not the source width, so the stored
                    // width and height keep the source aspect ratio at list size.
                    parseRecommenBean.setWidth(itemWidth);
                    parseRecommenBean.setHeight(finalItemHeight);
                    result.add(parseRecommenBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Order matters: the listeners and adapter use the views bound in initView, and
        // computeItemWidth must run before any response is parsed, because parsing scales by
        // itemWidth.
        bindRefreshListeners();
        initAdapter();
        computeItemWidth();
        // typeId comes from the intent in onCreate; initActionBar is empty in this class.
        if (typeId != 0) {
            initActionBar();
        }
    }

    /**
     * 刷新和加载监听
     */
    private void bindRefreshListeners() {
        // Pull-to-refresh and load-more each get a listener constructed with this fragment.
        refreshLayout.setOnRefreshListener(new VideoListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new VideoListLoadMoreListener(this));
    }

    /**
     * 构建推荐视频请求 URL。
     *
     * @param isRefresh 是否刷新
     * @return 请求的 URL 字符串
     */
    private String buildRecommendUrl(boolean isRefresh) {
        // num is always M_LOAD_NUM_ONCE; only start changes. With 20 per page, a refresh fetches
        // start=1. The first load-more starts at 20 + 0*20 + 1 = 21 and sets pageIndex to 1, the
        // next starts at 41, and a refresh resets pageIndex to 0.
        int startIndex = 1;
        int endIndex = M_LOAD_NUM_ONCE;

        if (isRefresh) {
            // 刷新时，重置页码并构建基本 URL。
            pageIndex = 0;
        } else {
            // 加载更多时，计算下一页的起始索引。
            startIndex = M_INIT_LOAD_NUM + (pageIndex * M_LOAD_NUM_ONCE) + 1;
            // pageIndex advances as soon as the URL is built, before any response arrives.
            pageIndex++;
        }

        // 构建最终的 URL 字符串。
        String url = UrlConfig.getUrl("videorecommend") + "&" + "start=" + startIndex + "&" + "num=" + endIndex;
        Logger5.i(url);
        return url;
    }

    /***
     * 请求推荐视频数据，isRefresh 为 true 时从第一页刷新，false 时加载下一页
     */
    private void requestRecommend(boolean isRefresh) {

        // Event 1069093 is posted before any check, so it goes out even when offline.
        BusFactory.getBus().post(new Event<>(1069093));
        // Offline, it ends the refresh or load animation and shows a toast without building the
        // URL, so pageIndex is left unchanged.
        if (!NetworkUtils.isConnected()) {
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // A refresh replaces the list contents, so the videos in the top rows are stopped first.
        if (isRefresh) {
            //停止播放
            pauseVisibleVideos();
        }
        String url = buildRecommendUrl(isRefresh);
        Logger5.e("发现页Url" + url);
        // Tagging the request with this fragment lets onDestroyView cancel it via cancelTag. The
        // callback is given the fragment and the isRefresh flag.
        GetRequest request = (GetRequest) HttpRequest2.get(url).tag(this);
        request.execute(new VideoListCallback(this, isRefresh));

    }

    /**
     * Reads the cached snapshot for SNAPSHOT_TAB_TYPE under fixed project and tab keys. An
     * IOException is printed and null is returned, which convertSnapshotBean in turn returns as
     * null.
     */
    private SmallVideoListBean loadSnapshotBean() {
        // 读取缓存的 Snapshot 数据
        SmallVideoListBean bean = null;
        try {
            bean = CacheUtil.readSnapshot(mActivity, "snapshot_project", "snapshot_tab", SNAPSHOT_TAB_TYPE, SmallVideoListBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 计算 itemWidth，获取控件dp转px
     */
    private void computeItemWidth() {
        //获取布局View的资源
        Resources resources = HwFansApplication.getContext().getResources();
        resources.getDisplayMetrics();
        // The left margin dimension is read twice, once for each outer edge, and one horizontal
        // gap separates the two columns.
        int spacing = (int) resources.getDimension(R.dimen.video_layout_margin_left);
        int spacing1 = (int) resources.getDimension(R.dimen.video_layout_margin_left);
        int spacing2 = (int) resources.getDimension(R.dimen.video_layout_horizontal_space);
        // Example: content width 1080 px, margins 40 px and a gap of 20 px give (1080 - 40 - 40 -
        // 20) / 2 = 490 px per column.
        int screenWidth = DensityUtils.getContentWidth(mContext);
        //使用布局宽度计算Item宽度
        itemWidth = (int) ((screenWidth - spacing - spacing1 - spacing2 * 1) / 2.0);// 减去两边间距和中间间距，计算每个Item的宽度
    }

    /**
     * 初始化适配器和列表滚动监听
     */
    private void initAdapter() {
        // mList is handed to the adapter here. Afterwards it is only changed in place through
        // clear, addAll and add, each followed by notifyDataSetChanged, and is never reassigned.
        mList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPraised(false);
        }
        adapter = new VideoListAdapter(mActivity, mList, R.layout.smallvideo_item_recommend, mActivity);
        //渲染列表数据
        listView.setAdapter(adapter);


        listView.setOnScrollListener(new FragmentScrollListener(SmallVideoListFragment_new.this));
    }

    /**
     * 发现页过滤掉图片链接为空的ParseRecommenData
     *
     * @param imgList
     * @return
     */
    public List<ParseRecommenBean> filterImageList(List<ParseRecommenBean> imgList) {
        //数据过滤掉宽度高度和图片地址为空的项
        if (imgList != null) {
            // Removes items in place through the iterator, so the caller's list shrinks and must
            // support remove. An item survives only with width and height above 0 and a non-null,
            // non-empty imgurl. A null input becomes a new empty list.
            Iterator<ParseRecommenBean> iterator = imgList.iterator();//迭代删除
            while (iterator.hasNext()) {
                ParseRecommenBean recommenData = iterator.next();
                if (recommenData.getHeight() <= 0 || recommenData.getWidth() <= 0 || recommenData.getImgurl() == null || recommenData.getImgurl().equalsIgnoreCase("")) {
                    iterator.remove();
                }
            }
            Logger5.e(" filterImageList imgList size " + imgList.size());

        } else {
            imgList = new ArrayList<>();
            Logger5.e(" filterImageList error ");
        }
        return imgList;
    }

    /**
     * 合并集合
     *
     * @param newList
     */
    private void mergeRecommendList(List<ParseRecommenBean> newList, boolean isRefresh) {
        //列表中的数据是否全部出现过
        boolean repeat = true;
        // 过滤掉图片链接为空的数据
        List<ParseRecommenBean> filterImageList = filterImageList(newList);
        // A refresh replaces mList with the filtered items, even when none remain. A load-more
        // adds only items whose tid is not already in mList. If a page has items but every one is
        // a duplicate, repeat stays true and the next page is requested instead of redrawing.
        // Example: with mList tids {1,2}, page {2,3} adds 3 and redraws, while page {1,2} asks for
        // the next page.
        if (mList != null) {
            // 判断请求的类型： 刷新 直接更新、加载：整体判断
            if (isRefresh) {
                mList.clear();
                mList.addAll(filterImageList);
                repeat = false;
            } else {
                // 加载数据
                if (filterImageList != null && filterImageList.size() > 0) {
                    // 合并之前判断是否全部重复，并合并
                    for (ParseRecommenBean data : filterImageList) {
                        boolean exists = false;
                        for (ParseRecommenBean item : mList) {
                            if (data.getTid().equals(item.getTid())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            mList.add(data);
                            repeat = false;
                        }
                    }
                } else {
                    ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.no_more_data));
                    return;
                }
            }
        } else {
            // With mList null nothing is stored, but the list is still redrawn.
            repeat = false;
        }
        if (repeat) { //重复的话就自动加载
            Logger5.e("+++全部重复");
            requestRecommend(false);
        } else {
            // Unlike updateRecommendList, this path does not call stopSmart.
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新列表，isLoadMore 为 true 时合并新数据，否则替换列表内容
     *
     * @param list
     */
    public void updateRecommendList(List<ParseRecommenBean> list, boolean isLoadMore) {
        //列表中的数据是否全部出现过
        boolean repeat;
        // A load-more page that adds nothing asks for the next page, as mergeRecommendList does.
        if (isLoadMore) {
            // Items are not passed through filterImageList here. Load-more dedupes by tid as
            // mergeRecommendList does. An empty page shows "no more data" but, unlike there, still
            // falls through to the redraw and stopSmart.
            if (list != null && list.size() > 0) {
                repeat = true;
                for (ParseRecommenBean data : list) {
                    boolean exists = false;
                    for (ParseRecommenBean item : mList) {
                        if (data.getTid().equals(item.getTid())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mList.add(data);
                        repeat = false;
                    }
                }
            } else {
                ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.no_more_data));
                repeat = false;
            }
        } else {
            // A refresh with a null or empty result keeps the current items instead of clearing
            // them.
            if (list != null && list.size() > 0) {
                mList.clear();
                mList.addAll(list);
            } else {
                Logger5.e("请求结果List=null");
            }
            repeat = false;
        }
        if (repeat) {
            Logger5.e("+++全部重复");
            requestRecommend(false);
            return;
        }
        // Redraws the list, ends the refresh or load animation, and swaps the loading panel for
        // the list.
        adapter.notifyDataSetChanged();
        stopSmart(refreshLayout);
        refreshLayout.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
    }

    //是否第一次播放
    public boolean isWifiFirst = true;
    //是否正在播放
    public boolean isRunningVideo = false;


    /**
     * 按指定位置处理 item 的播放逻辑
     *
     * @param view     当前可见的 item 视图
     * @param position item 的位置
     */
    private void playVideoAt(AbsListView view, int position) {
        // 获取指定位置的 item 视图
        View lastView = view.getChildAt(position);
        // position is a child index among the views currently attached to the list, not an adapter
        // position. getChildAt returns null past the last child, which also ends the search below.
        if (lastView == null) {
            return; // 视图不存在，跳过处理
        }

        ImageView imageItem = lastView.findViewById(R.id.image_item);  // 获取图片 item

        // 240 is a pixel offset added to the row's top. A row qualifies when top + 240 lies
        // between 0 and half the screen height, inclusive.
        int itemHeight = 240;  // item 顶部判定偏移量
        // 判断 item 是否在屏幕上半部分
        int screenHeight = DensityUtils.getScreenHeight(mContext);

        // Example with a 2000 px screen, half 1000: a row at top -300 gives -60 and is skipped,
        // and the next row at top 500 gives 740 and plays. Rows below the half line are skipped
        // too, so the search continues until a row qualifies or the children run out.
        if (lastView.getTop() + itemHeight > screenHeight / 2 || lastView.getTop() + itemHeight < 0) {
            // 如果当前 item 不在判定区域，递归处理下一个 item
            isRunningVideo = false;
            playVideoAt(view, position + 1);
            return;
        }

        FrameLayout videoBg = lastView.findViewById(R.id.video_bg);  // 获取视频背景
        ProgressBar progressBar = lastView.findViewById(R.id.video_progress);  // 获取视频加载进度条
        ImageView audioButton = lastView.findViewById(R.id.audio_icon);  // 获取音频按钮
        ImageView audioButton2 = lastView.findViewById(R.id.video_image_item2);  // 获取第二张视频图片

        // imageItem is checked only after the position test, so a qualifying row without one ends
        // the search rather than moving on.
        if (imageItem == null) {
            return;  // 图片 item 不存在，跳过处理
        }

        // Video plays only on Wi-Fi; on other networks the cover image gets the zoom animation
        // instead.
        if (NetworkUtils2.isWifiConnected(mContext)) {
            // 如果网络为 Wi-Fi 模式，加载视频
            UniversalVideoView videoView = lastView.findViewById(R.id.video_view);  // 获取视频视图
            // Starts only when isRunningVideo is false and the view is not already playing, so
            // repeated scroll callbacks do not restart a video.
            if (!isRunningVideo && videoView != null) {
                // 如果视频未播放，开始播放视频

                if (!videoView.isPlaying()) {
                    ImageView playButton = lastView.findViewById(R.id.video_icon);  // 获取播放按钮
                    // Shows the video layers over the cover. The audio icon follows the stored
                    // mute preference: muted shows ic_open_voice, unmuted shows ic_off_voice. This
                    // matches the ic_off_voice that resetVideoItem sets when it clears mute.
                    videoBg.setVisibility(View.VISIBLE);  // 显示视频背景
                    videoView.setVisibility(View.VISIBLE);  // 显示视频
                    audioButton2.setVisibility(View.VISIBLE);
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);  // 显示进度条
                    }
                    // 根据静音状态设置音频按钮图标
                    audioButton.setImageResource(
                            FansPreferences.getInstance().isMute() ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);

                    if (audioButton.getVisibility() == View.GONE) {
                        audioButton.setVisibility(View.VISIBLE);  // 显示音频按钮
                    }
                    playButton.setVisibility(View.GONE);  // 隐藏播放按钮
                    // 如果是第一次播放，显示提示
                    if (isWifiFirst) {
                        // The Wi-Fi toast appears once per fragment instance, since isWifiFirst is
                        // never set back to true.
                        ToastHelper.showText("当前为wifi网络，正在自动播放视频");
                        isWifiFirst = false;
                    }

                    videoView.start();  // 开始播放视频
                }
            }
        } else {
            // 如果网络不是 Wi-Fi 模式，执行图片动画
            imageAnim(imageItem);
        }
    }

    /**
     * 第一个项目离开判定区域时停止视频并恢复封面
     *
     * @param view 第一个项目的视图
     */
    @Override
    public void hideFirstItem(View view) {
        // Leaves the row alone while top + 240 is above 0 and at most half the screen height.
        // Otherwise it stops the video and brings back the play icon over the cover. The row must
        // contain an image item; the other views are then used without null checks.
        if (view == null) {
            return;
        }
        ImageView imageItem = view.findViewById(R.id.image_item);
        ImageView videoIcon = view.findViewById(R.id.video_icon);
        UniversalVideoView videoView = view.findViewById(R.id.video_view);
        ProgressBar videoProgress = view.findViewById(R.id.video_progress);
        ImageView audioIcon = view.findViewById(R.id.audio_icon);
        FrameLayout videoBg = view.findViewById(R.id.video_bg);
        if (imageItem == null) {
            return;
        }
        int topItemTop = view.getTop() + 240;
        if (topItemTop > 0 && topItemTop <= DensityUtils.getScreenHeight(mContext) / 2) {
            return;
        }
        stopVideo(videoView);
        videoView.setVisibility(View.GONE);
        videoBg.setVisibility(View.GONE);
        videoIcon.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.GONE);
        audioIcon.setVisibility(View.GONE);

    }

    /**
     * 隐藏最后一个项目的可见性并停止视频播放
     *
     * @param view 最后一个项目的视图，用于更新可见性
     */
    @Override
    public void hideLastItem(View view) {
        // Stops the row only once top + 240 is greater than half the screen height; a row still
        // within the upper half keeps playing. None of the looked-up views are null-checked.
        if (view == null) {
            return;
        }
        ImageView videoIcon = view.findViewById(R.id.video_icon);
        UniversalVideoView videoView = view.findViewById(R.id.video_view);
        FrameLayout videoBg = view.findViewById(R.id.video_bg);
        ProgressBar videoProgress = view.findViewById(R.id.video_progress);
        ImageView audioIcon = view.findViewById(R.id.audio_icon);
        int bottomItemTop = view.getTop() + 240;
        if (bottomItemTop > DensityUtils.getScreenHeight(mContext) / 2) {
            videoIcon.setVisibility(View.VISIBLE);
            videoProgress.setVisibility(View.GONE);
            audioIcon.setVisibility(View.GONE);
            stopVideo(videoView);
            videoView.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);
        }
    }

    /**
     * 停止视频播放
     *
     * @param videoView 停止播放的视频视图
     * @apiNote 确保视频的停止和暂停
     */
    private void stopVideo(UniversalVideoView videoView) {
        // Only a playing view is touched: stopPlayback ends playback, then suspend is called. A
        // paused or stopped view is left as it is.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.suspend();
        }
    }

    /**
     * 更新图片视频项目的可见性
     *
     * @param view 更新可见性的图片视频项目的视图
     * @apiNote item布局隐藏
     */
    private void hideImageVideoItem(View view) {
        // Each child is null-checked, so a row without these views is tolerated. Unlike
        // resetVideoItem, it leaves the play icon and progress bar unchanged.
        if (view == null) {
            return;
        }
        ImageView imageItem = view.findViewById(R.id.image_item);
        SurfaceView videoView = view.findViewById(R.id.video_view);
        FrameLayout videoBg = view.findViewById(R.id.video_bg);
        ImageView audioIcon = view.findViewById(R.id.audio_icon);
        if (videoBg != null) {
            videoBg.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (audioIcon != null) {
            audioIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 停止可视项目的视频播放
     */
    private void pauseVisibleVideos() {
        // Only the first three attached children are reset. getChildAt gives null past the last
        // one, and resetVideoItem ignores null. Nothing happens before initView binds listView.
        if (listView != null) {
            //停止播放视频
            int count = 3;
            for (int i = 0; i < count; i++) {
                View lastView = listView.getChildAt(i);
                resetVideoItem(lastView);
            }
        }
    }

    /**
     * 在指定的视图中设置视频项的状态。
     *
     * 此方法用于重置视频项的状态，包括显示播放按钮，隐藏视频背景、视频视图、进度条和静音按钮。
     *
     * @param view 视频项的视图
     */
    private void resetVideoItem(View view) {
        // Clears the global mute preference for every non-null row it receives, before checking
        // the row's layout, so the next playVideoAt shows the unmuted icon.
        if (view == null) {
            return;
        }
        // 设置静音状态为false
        FansPreferences.getInstance().setMute(false);
        // 获取视频项所需的视图组件
        ImageView imageItem = view.findViewById(R.id.image_item);
        ImageView playButton = view.findViewById(R.id.video_icon);
        UniversalVideoView videoView = view.findViewById(R.id.video_view);
        ProgressBar progressBar = view.findViewById(R.id.video_progress);
        FrameLayout videoBackground = view.findViewById(R.id.video_bg);
        ImageView muteButton = view.findViewById(R.id.audio_icon);
        // 检查视图组件是否存在
        if (imageItem == null || playButton == null || progressBar == null) {
            return;
        }
        // 重置视频窗口
        muteButton.setImageResource(R.mipmap.ic_off_voice);  // 设置静音按钮图片

        videoView.setMute(false);  // 设置静音状态为false

        stopVideo(videoView);  // 停止视频
        playButton.setVisibility(View.VISIBLE);  // 显示播放按钮
        videoView.setVisibility(View.GONE);  // 隐藏视频视图
        videoBackground.setVisibility(View.GONE);  // 隐藏视频背景
        progressBar.setVisibility(View.GONE);  // 隐藏进度条
        muteButton.setVisibility(View.GONE);  // 隐藏静音按钮
    }

    /**
     * checkLogin 为 true 时先做实名检查，否则直接打开快照发布页
     */
    private void startPublish(View view, boolean checkLogin) {
        // With checkLogin, the call goes through RealNameHelper with a SmallVideoPublishHandler
        // built from this fragment, passing the view along. Otherwise the snapshot publish screen
        // opens at once, tagged with this page's event tag.
        if (checkLogin) {
            RealNameHelper.runWithDisabledView(this, new SmallVideoPublishHandler(this, this), view);
        } else {
            startActivity(BlogPublishActivity.newPublishIntent(getContext(), PublishType.Type.MODE_SNAPSHOT, null, getEventTag()));
        }
    }

    /*----------------------
    解析快照
    ----------------------*/
    public List<ParseRecommenBean> convertSnapshotBean(SmallVideoListBean snapBean) {
        // Returns null for a missing snapshot or one whose result is "0", an empty list when
        // videolist is null or empty, and otherwise one bean per video.
        List<ParseRecommenBean> numList = new ArrayList<>();
        if (snapBean == null) {
            Logger5.e("parseJsonResult jsonImageList null ");
            return null;
        }
        if ("0".equals(snapBean.getResult())) {
            Logger5.e("parseImageJsonResult jsonImageList error type " + SNAPSHOT_TAB_TYPE);
            return null;
        }
        Logger5.e("parseImageJsonResult jsonImageList OK type " + SNAPSHOT_TAB_TYPE);

        if (snapBean.getVideolist() != null && snapBean.getVideolist().size() > 0) {
            for (int i = 0; i < snapBean.getVideolist().size(); i++) {
                ParseRecommenBean snapData = new ParseRecommenBean();
                snapData.setIsacitvity(true);
                // isvip maps to isVGroup 1 or 0; likes go into perfect, author into username and
                // headimg into avatar.
                if (snapBean.getVideolist().get(i).isIsvip()) {
                    snapData.setIsVGroup(1);
                } else {
                    snapData.setIsVGroup(0);
                }
                snapData.setPerfect(snapBean.getVideolist().get(i).getLikes());
                snapData.setUsername(snapBean.getVideolist().get(i).getAuthor());
                snapData.setSubject(snapBean.getVideolist().get(i).getSubject());
                // An empty imgurl is stored as "", which filterImageList later removes.
                if (StringUtils.isEmpty(snapBean.getVideolist().get(i).getImgurl())) {
                    snapData.setImgurl("");
                } else {
                    snapData.setImgurl(snapBean.getVideolist().get(i).getImgurl());
                }
                snapData.setAvatar(snapBean.getVideolist().get(i).getHeadimg());
                snapData.setUid(snapBean.getVideolist().get(i).getUid());
                snapData.setTid(snapBean.getVideolist().get(i).getTid());
                // A zero image size falls back to 2000 by 1260, so width is never 0 and the check
                // below always passes. Example: itemWidth 490 gives scale 0.245 and height (int)
                // 308.7 = 308.
                int width = snapBean.getVideolist().get(i).getImgurlwidth() == 0 ? 2000 : snapBean.getVideolist().get(i).getImgurlwidth();
                int height = snapBean.getVideolist().get(i).getImgurlheight() == 0 ? 1260 : snapBean.getVideolist().get(i).getImgurlheight();
                if (width != 0) {
                    snapData.setWidth(itemWidth);
                    float scale = (float) itemWidth / width;
                    int finalItemHeight = (int) (height * scale);
                    snapData.setHeight(finalItemHeight);
                }
                numList.add(snapData);
            }
        }
        return numList;

    }

    @Override
    public View getOverAll() {
        // Registers this fragment as mList2TopListener before handing back listView.
        mList2TopListener = this;
        return listView;
    }

    @Override
    public void imageAnim(View v) {
        // One ScaleAnimation is built lazily and shared by every cover. It grows the view from 1x
        // to 1.1x about its centre over 1100 ms, after a 500 ms delay, and keeps the end state.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(
                    1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1100);
            scaleAnimation.setStartOffset(500);
            scaleAnimation.setFillAfter(true);
        }
        // Each call replaces the shared animation's listener with a new AnimationEndListener for
        // this fragment.
        scaleAnimation.setAnimationListener(new AnimationEndListener(this));
        // A view that already has an animation attached is not restarted, so repeated calls on the
        // same cover do not reset its zoom.
        if (v.getAnimation() == null) {
            v.startAnimation(scaleAnimation);
        }
    }

    @Override
    public int getSkewY() {
        return DensityUtils.dpToPx(mContext, 158);
    }

    @Override
    public int getSkewX() {
        return DensityUtils.dpToPx(mContext, 69);
    }

    @Override
    public void onScrolledToTop() {
        refreshLayout.scrollToTop();
    }

    /**
     * 刷新更新 且滚动到列表顶部
     */
    @Override
    public void scrollToTopAndRefresh() {
        // Does nothing while the top-button popup is showing, when refreshLayout is null, or while
        // a load is in progress.
        if (mTopPop != null && mTopPop.isShowing()) {
            return;
        }
        if (refreshLayout == null || refreshLayout.getState() == RefreshState.Loading) {
            return;
        }
        if (listView != null) {
            listView.setSelection(0);
            // Jumps to the first row, then sends a synthetic ACTION_CANCEL so any touch gesture
            // the list is tracking is dropped before the refresh starts.
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
        refreshLayout.autoRefresh();//刷新
        refreshLayout.scrollToTop();//滚动到顶部
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button closes the host activity; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The arguments bundle is empty, so onCreate reads position as 0.
     */
    public static SmallVideoListFragment_new newInstance() {
        SmallVideoListFragment_new fragment = new SmallVideoListFragment_new();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, a resume refreshes only when an event has set needsReload. The
        // first resume loads page one unless setUserVisibleHint already did. Unlike
        // setUserVisibleHint, this first load has no snapshot fallback: offline it only shows the
        // no-network toast.
        if (!isFirstLoad) {
            if (needsReload) {
                needsReload = false;
                requestRecommend(true);
            }
        }
        if (isFirstLoad) {
            requestRecommend(true);
            isFirstLoad = false;
        }
        // Every resume stops the videos in the top rows.
        pauseVisibleVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests that requestRecommend tagged with this fragment once its views are
        // gone.
        HttpRequest2.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // The callbacks and listeners (in package unnamed) reach the fragment's private steps through these.

    public static void delegateHideFirstItem(SmallVideoListFragment_new fragment, View view) {
        fragment.hideFirstItem(view);
    }

    public static void delegateHideLastItem(SmallVideoListFragment_new fragment, View view) {
        fragment.hideLastItem(view);
    }

    /**
     * position is passed straight through as a child index of the attached rows.
     */
    public static void delegatePlayItem(SmallVideoListFragment_new fragment, AbsListView view, int position) {
        fragment.playVideoAt(view, position);
    }

    public static void requestRecommendOf(SmallVideoListFragment_new fragment, boolean isRefresh) {
        fragment.requestRecommend(isRefresh);
    }

    public static SmallVideoListBean loadSnapshotOf(SmallVideoListFragment_new fragment) {
        return fragment.loadSnapshotBean();
    }

    public static void delegateMergeList(SmallVideoListFragment_new fragment, List<ParseRecommenBean> list,
                                         boolean isRefresh) {
        fragment.mergeRecommendList(list, isRefresh);
    }

    /**
     * Parsing scales heights by this fragment's itemWidth, so it needs initData to have run first.
     */
    public static List<ParseRecommenBean> parseRecommendJsonOf(SmallVideoListFragment_new fragment, String json) {
        return fragment.parseRecommendJson(json);
    }
}
