/*
 * Drives a feed screen of recommended posts. initView and initHeaderView bind the list, the
 * pull-to-refresh layout, the header views and the floating ad icon. initData then starts the
 * home-frame, quick-enter, welfare, topic and recommendation-list requests, passing each callback
 * this presenter. The screen is redrawn only when receiveEvent gets an event code, and each code
 * renders one part from the public fields (recommendList, topiclist, fuliList, appManagerList,
 * adBean). The paging state (tidList, lasttid, pageNo) is kept in step with RecentHistory. The
 * nested TopButtonPopup floats a back-to-top button over the list and starts or stops auto-play
 * videos in the visible rows.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.Recommend.AppManagerBean;
import com.huawei.fans.bean.Recommend.InformationItem;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.adapter.AppManagerAdapterpage;
import com.huawei.fans.module.recommend.adapter.FuliAdapter;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.AdImageBean;
import com.huawei.fans.module.recommend.bean.RecommendBean;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.module.recommend.view.MarqueeView;
import com.huawei.fans.view.AutoPlayVideoView;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.view.refresh.header.ClassicsHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the ad dialog listener, so the AdDialogHelper created in showAd calls back into
 * onAdShown and onAdClosed on this presenter.
 */
public class RecommendPresenter implements AdDialogHelper.OnAdDialogListener {

    //广告弹窗
    public AdDialogHelper adDialogHelper;
    //广告和导航图标
    public ImageView ad_image,ad_big_image, ad_img_close;
    //头部的viewpager（广告条），指示器，福利，跑马灯，弹窗布局
    public LinearLayout firstpage_adv_imageView_layout, indicatorLayout, fuliLayout,marqueeView_layout, linearlayout_dialog;
    public TextView hwfans_jinguxan_text;
    //福利list和点击事件
    public RecyclerView fuli_recycleview;
    public FuliAdapter fuliAdapter;
    //头部的viewpager
    public ViewPager bannerPager;
    //相关类的引用
    public Context mContext;
    public Activity mActivity;
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Copy of the "iscache" preference flag, refreshed on every onResume. saveJsonCache sets that
     * flag to true before writing any file.
     */
    public boolean cache = false;
    //页面开始展示的时间
    public Date starttime;
    //离开页面的时间
    public Date pauseTime;
    //头部viewpager的view
    public View headerView;
    //搜索图标
    public ImageView ll_search;
    //头部跑马灯
    public MarqueeView marqueeView4;
    //加载页
    public LinearLayout ll_loading_progress_layout;
    /**
     * Static, so the static nested TopButtonPopup can call autoRefresh on it without an outer
     * instance. It is shared by every presenter instance, and the last initView call wins.
     */
    public static SmartRefreshLayout refreshLayout;
    //列表view
    public RecyclerView recyclerView;
    public RecommendSubjectRecycleView subjectAdapter;

    //头部跑马灯数据相关
    public List<String> info = new ArrayList<String>();
    public List<TopicChoseBean.DateBean.Bean> topiclist = new ArrayList<TopicChoseBean.DateBean.Bean>();
    public TopicChoseBean topicBean;

    public Dialog dialog;
    public AdImageBean adBean;
    public List<AppManagerBean> appManagerList = new ArrayList<>();
    public AppManagerAdapterpage bannerAdapter = null;
    public String lasttid;
    public FuliListBean fuliListBean;
    public List<FuliListBean.WelfarelistBean> fuliList = new ArrayList<>();
    /**
     * Replaced as a whole by RecentHistory.getRecentTids() before each use, never edited in place.
     */
    public List<Long> tidList = new ArrayList<>();//tidCache中的tid
    /**
     * Sent to the server as "ignoretids" only when the RecentHistory cache is empty. Otherwise the
     * cached tids are sent in its place.
     */
    public List<Long> ignoreTids = new ArrayList<>();
    /**
     * Takes each ignored tid at index 0, so the order is reversed. For example, ignoreTids [1,2,3]
     * added to an empty list gives [3,2,1], which is then written to RecentHistory in that order.
     */
    public List<Long> pendingTids = new ArrayList<>();
    /**
     * Shared request body for reportFrameClick. Only the "id" key is written here, and it is
     * overwritten on each call.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Mirrors the initRecommend argument of the last loadRecommendList call and goes out as the
     * "appstart" field.
     */
    public volatile boolean isAppStart = false;
    /**
     * Advanced after each load-more attempt in event 1118488 and stepped back whenever nothing
     * more can be loaded. A failed attempt therefore leaves it where it started.
     */
    public int pageNo = 1;
    /**
     * Read by event 1069090 to choose between the full initData sequence and a reload of the list
     * alone.
     */
    public volatile boolean isInitialized = false;
    /**
     * True until the first 1069090 event. While it is true, onResume skips re-rendering from
     * cached data when the network is down.
     */
    public volatile boolean isFirstResume = true;
    /**
     * Loaded from the "no_picture_module" preference and handed to the subject adapter so rows can
     * hide their images.
     */
    public boolean noPictureMode = false;
    public SharedPreferences settings = null;
    /**
     * Data drawn by events 1118486 and 1118489. Each item's praise flag is cleared before the list
     * is drawn.
     */
    public List<RecommendBean.ListBean> recommendList = new ArrayList<RecommendBean.ListBean>();
    public List<RecommendBean.ListBean> recommendCache = new ArrayList<RecommendBean.ListBean>();
    public int unusedCount;


    /**
     * Only stores the references. The preference listener is registered later by loadPreferences.
     */
    public RecommendPresenter(Context mContext, Activity mActivity, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.preferenceListener = listener;
    }

    //获取首页框架数据
    private void loadHomeFrame() {
        // The request is tagged with this presenter, and its result goes to HomeFrameCallback,
        // which also holds the presenter.
        String url = ApiConstants.buildRequestUrl(mContext, "gethomeframe");
        url += "&ver=10";
        GetRequest request = (GetRequest) HttpRequest2.get(url).tag(this);

        request.execute(new HomeFrameCallback(this));
    }

    /**
     * Inflates the list header with no parent and stores its child views in fields that later
     * receive events (marquee, welfare strip, banner pager, indicator dots). It must run before
     * those events arrive, or the view fields are still null.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.recommend_viewpager_header, null);
        //头部的viewpager
        bannerPager = headerView.findViewById(R.id.firstpage_adv_imageView);
        //跑马灯
        marqueeView4 = (MarqueeView) headerView.findViewById(R.id.marqueeView4);
        marqueeView_layout = headerView.findViewById(R.id.marqueeView_layout);
        firstpage_adv_imageView_layout = headerView.findViewById(R.id.firstpage_adv_imageView_layout);
        bannerPager.setOnPageChangeListener(new PageChangeListener());


        fuli_recycleview = (RecyclerView) headerView.findViewById(R.id.fuli_recycleview);
        hwfans_jinguxan_text = (TextView) headerView.findViewById(R.id.hwfans_jinguxan_text);
        fuliLayout = (LinearLayout) headerView.findViewById(R.id.fuli_layout);
        // Hidden until event 17895701 finds at least three welfare items.
        fuliLayout.setVisibility(View.GONE);
        TextView look_more = headerView.findViewById(R.id.look_more);

        look_more.setOnClickListener(new FuliWelfareClickListener(this));

        fuli_recycleview.setHasFixedSize(true);
        fuli_recycleview.setItemAnimator(new DefaultItemAnimator());
        // The welfare strip scrolls sideways, so its layout manager is switched to horizontal.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mActivity);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        fuli_recycleview.setLayoutManager(horizontalLayoutManagaer);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicaters);

    }

    /**
     * 去重
     */
    private List<InformationItem> removeDuplicate(List<InformationItem> list) {
        // Keeps the first occurrence of each item in its original order, using contains and so the
        // item's equals method. The check is quadratic in the list size. For example, [a,b,a]
        // gives [a,b], and null or empty input gives a new empty list.
        Logger5.v("removeDuplicateList");
        List<InformationItem> tempList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (InformationItem item : list) {
                if (!tempList.contains(item)) {
                    tempList.add(item);
                }
            }
        } else {
            Logger5.e("removeDuplicateList informationList null");
            return tempList;
        }
        return tempList;
    }

    /**
     * Builds the same "<filesDir>/<dirName>/<fileName>.json" path that saveJsonCache writes to. If
     * the canonical path cannot be resolved, an empty path is passed to the reader.
     */
    private JSONObject readJsonCache(String dirName, String fileName) {
        File cacheDir = new File(mActivity.getFilesDir(), dirName);
        String filePath;
        try {
            filePath = cacheDir.getCanonicalPath() + File.separator + fileName + ".json";
        } catch (IOException e) {
            e.printStackTrace();
            filePath = "";
        }
        return FileUtils2.readJsonFile(filePath);
    }

    /**
     * Sends a JSON body built from the shared map with "id" set to frameId, so any other keys
     * already in the map go with it. onAdClick calls it with the "frameclick" key.
     */
    public void reportFrameClick(String frameId, String urlKey) {
        String url = ApiConstants.buildRequestUrl(mContext, urlKey);

        map.put("id", frameId);

        JSONObject json = new JSONObject(map);
        PostRequestBuilder request = (PostRequestBuilder) HttpRequest2.delete(url).tag(this);
        request = (PostRequestBuilder) request.upJson(json);

        request.execute(new ResultCodeCallback(this));
    }

    /**
     * Called by the ad dialog once the ad has been shown. It closes the dialog, then leaves the
     * small ad icon and the back-to-top popup on screen.
     */
    @Override
    public void onAdShown() {
        DialogUtils.closeDialog(adDialogHelper);

        ad_image.setVisibility(View.VISIBLE);
        showAdPopup(true);
    }

    /**
     * Rebuilds the banner's page dots: it clears the old ones, then adds count dots, each with a
     * 3dp left margin. Only the first dot gets the focused image.
     */
    public void initIndicator(int count) {
        //倒入布局
        indicatorLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ImageView img;
        //循环逐个创建ImageView
        for (int i = 0; i < count; i++) {
            img = (ImageView) inflater.inflate(R.layout.naviagtion, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dip2px(3f);
            indicatorLayout.addView(img, i, params);
            if (i == 0) {
                //第一个图标设置为选中状态。
                img.setImageResource(R.drawable.online_banner_point_focus);
            }
        }
    }

    /** Accessors for the presenter's listeners and callbacks. */
    public static Activity getActivity(RecommendPresenter presenter) {
        return presenter.mActivity;
    }

    public static Context getContext(RecommendPresenter presenter) {
        return presenter.mContext;
    }

    /**
     * Must run before preference changes can reach onSharedPreferenceChanged: it fills the
     * settings field that method depends on and registers the listener given to the constructor.
     */
    public void loadPreferences() {
        settings = mContext.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        if (settings != null) {
            noPictureMode = settings.getBoolean("no_picture_module", false);
            settings.registerOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Loads the next page from the tids recorded in RecentHistory, starting just after lasttid.
     * Any exception, including a lasttid that cannot be parsed, is caught and dropped without
     * further action.
     */
    public void loadMore(int num) {
        try {
            if (!NetworkUtils.hasNetworkConnection(mContext)) {
                stopSmart(refreshLayout);
                Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            List<Long> beanList = new ArrayList<>();
            List<Long> list = new ArrayList<>();
            list.clear();
            tidList = RecentHistory.getRecentTids();
            for (int i = 0; i < tidList.size(); i++) {
                // Each time lasttid matches, the tail of the cache from that index on is appended
                // to list. For example, tidList [5,9,7,3] with lasttid "9" gives list [9,7,3].
                if (tidList.get(i).equals(Long.parseLong(lasttid))) {
                    list.addAll(tidList.subList(i, tidList.size()));
                }

            }
            // A list of size 1 or less means lasttid is missing or is the last cached tid, so
            // there is nothing to request.
            if (list.size() > 1) {
                // Skips index 0 (lasttid itself) and takes up to 20 of the following tids. From
                // [9,7,3] this gives [7,3].
                for (int i = 1; i < 21; i++) {
                    if (list.size() - 1 >= i) {
                        beanList.add(list.get(i));
                    }
                }
                Map<String, Object> tidMap = new HashMap<>();
                tidMap.put("historytids", beanList);
                String url = UrlConfig.getUrl("intelligentrecommend");
                JSONObject json = new JSONObject(tidMap);
                // Load-more requests always ask for 20 items and report appstart false.
                json.put("length", 20);
                json.put("appstart", false);
                PostRequestBuilder request = (PostRequestBuilder) HttpRequest2.delete(url).tag(this);
                request = (PostRequestBuilder) request.upJson(json);
                // The callback gets beanList, the tids just sent as history.
                request.execute(new HistoryLoadCallback(this, beanList));
            } else {
                stopSmart(refreshLayout);
                ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                // Offsets the pageNo++ that event 1118488 applies after this call, so pageNo ends
                // up unchanged.
                pageNo--;
            }
        } catch (Exception e) {
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Skips the quick-enter request when there is no network, showing a short failure toast
     * instead.
     */
    public void loadRecommend() {
        if (!NetworkUtils.hasNetworkConnection(mContext)) {
            Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        CircleApi.getQuickEnter(this, new RecommendLoadCallback(this));
    }

    //获取话题
    public void loadTopics() {
        String url = ApiConstants.buildRequestUrl(mContext, "topicranking");

        GetRequest request = (GetRequest) HttpRequest2.get(url).tag(this);
        request.execute(new RecommendTopicsCallback(this));
    }

    public void loadWelfare() {
        String url = ApiConstants.buildRequestUrl(mContext, "getwelfare");
        url += "&type=home";
        GetRequest request = (GetRequest) HttpRequest2.get(url).tag(this);
        request.execute(new RecommendFuliCallback(this));
    }

    /**
     * Builds a new back-to-top popup over the recycler view on each call, with offsets -1 and -1
     * and the ad icon attached.
     */
    public TopButtonPopup showAdPopup(boolean autoPlay) {
        return TopButtonPopup.create(mActivity, recyclerView, -1, -1, ad_image, autoPlay, false);
    }

    //获取推荐列表数据，从缓存中读取tidlist放到[url]后边，获取网络数据。
    //如果是初始化需要将本地存储的忽略的tid放到[url]后面
    public void loadRecommendList(final boolean initRecommend) {
        // Posts a body of the form {"ignoretids":[...],"length":20,"appstart":flag} to the
        // intelligent-recommend URL. The tids are read from RecentHistory just before the request.
        // Exceptions are logged, not rethrown.
        try {
            //isAppStart为true时为刚进入app加载推荐列表
            if (initRecommend) {
                isAppStart = true;
            } else {
                isAppStart = false;
            }
            tidList = RecentHistory.getRecentTids();//获取缓存中的tidList
            String url = UrlConfig.getUrl("intelligentrecommend");

            Map<String, Object> tidMap = new HashMap<>();

            //获取已忽略的tidlist
            if (tidList.size() == 0 && ignoreTids.size() != 0) {
                // When the cache is empty, the locally ignored tids are both sent and copied into
                // the cache, so later requests send them as cached tids.
                tidMap.put("ignoretids", ignoreTids);//已忽略的tidlist
                for (int i = 0; i < ignoreTids.size(); i++) {
                    pendingTids.add(0, ignoreTids.get(i));
                }
                for (int i = 0; i < pendingTids.size(); i++) {
                    RecentHistory.addTid(pendingTids.get(i));//把ignoreTids插入到tidcache中
                }
            } else {
                // When both the cache and ignoreTids are empty, this branch runs too, and an empty
                // list is sent.
                tidMap.put("ignoretids", tidList);//加载tidcache中的tid
            }
            JSONObject json = new JSONObject(tidMap);
            json.put("length", 20);
            json.put("appstart", isAppStart);
            //post请求当前推荐的tid+length+应用启动标记
            PostRequestBuilder request = (PostRequestBuilder) HttpRequest2.delete(url).tag(this);
            request = (PostRequestBuilder) request.upJson(json);

            request.execute(new RecommendListCallback(this));
        } catch (Exception e) {
            Logger5.i(" exception " + e.toString());
        }
    }

    /**
     * Marks "iscache" true before any file work, so the flag is set even if the directory or write
     * step fails. mkdir creates only the last path level, and that level sits directly under
     * getFilesDir.
     */
    private void saveJsonCache(JSONObject json, String dirName, String fileName) {
        //标记已有缓存
        FansPreferences.getInstance().setMyNameFlag("iscache", true);
        File cacheDir = new File(mActivity.getFilesDir(), dirName);
        if (!cacheDir.exists()) {
            boolean result = cacheDir.mkdir();
            if (!result) {
                Logger5.e("saveJsonImageList mkdir fail ");
            }
        }
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            String filePath = "";
            try {
                filePath = cacheDir.getCanonicalPath() + File.separator + fileName + ".json";
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils2.writeJsonToFile(json, filePath);
        } else {
            Logger5.e("saveJsonImageList cacheDir not exsit ");
        }

    }

    /**
     * Does nothing while a load-more is running. Otherwise it jumps to the first row, sends a
     * synthetic ACTION_CANCEL so any touch in progress ends, and then starts a refresh.
     */
    public void scrollToTopAndRefresh() {
        if (refreshLayout != null) {
            if (refreshLayout.getState() == RefreshState.Loading) {
                return;
            }

            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                // The cancel event ends the scroll or drag gesture in progress, so autoRefresh is
                // not fighting a live touch.
                recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }

            refreshLayout.autoRefresh();
        }
    }

    /**
     * Starts five independent requests in a row. Each completes on its own schedule, so no
     * rendering may assume their callbacks arrive in this order. The list load passes true, so the
     * server sees appstart true.
     */
    public void initData() {
        //精选页
        //获取首页框架数据
        loadHomeFrame();
        loadRecommend();
        //获取推荐福利
        loadWelfare();
        //获取话题数据
        loadTopics();
        //推荐列表的数据
        loadRecommendList(true);

    }

    /**
     * Must run before initData and before any receiveEvent case that touches recyclerView,
     * refreshLayout or the ad icon. The list stays hidden behind the loading layout until event
     * 1118486 swaps them.
     */
    public void initView(View view) {

        //精选页
        recyclerView = view.findViewById(R.id.recommend_listView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.recommend_refresh);
        classicsHeader = (ClassicsHeader) view.findViewById(R.id.classicsHeader);

        // Raised here to 1500 ms; event 286331461 lowers it to 500 ms.
        classicsHeader.setFinishDuration(1500);
        ll_loading_progress_layout = (LinearLayout) view.findViewById(R.id.ll_loading_progress_layout);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        //精选下拉刷新
        refreshLayout.setOnRefreshListener(new EventPostListener(this));
        //精选上拉加载下一页（精选）
        refreshLayout.setOnLoadMoreListener(new BusPostListener(this));

        //框架的广告图片。
        ad_image = (ImageView) view.findViewById(R.id.ad_image);
        ad_image.setVisibility(View.GONE);
        //为无障碍设置内容描述
        ad_image.setContentDescription("广告弹窗，双击打开广告详情");
        ad_image.setOnClickListener(new AdClickListener(this));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ad icon is a square one fifth of the content width, anchored bottom-right, 200dp
        // above the bottom. For example, a width of 1080 px gives a 216 px icon.
        params.height = DensityUtils.getContentWidth(mContext) / 5;
        params.width = DensityUtils.getContentWidth(mContext) / 5;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.setMargins(0, 0, 0, DensityUtils.dpToPx(mContext, 200.0F));
        ad_image.setLayoutParams(params);
        //为精选页添加头部viewpager
        initHeaderView();

        //适配曲面屏
        DensityUtils.setCurvedSurfacePadding(recyclerView);
    }

    /**
     * Closing the dialog runs the same path as a click, which reports the click and opens the
     * target page. Only after that is the dialog closed.
     */
    @Override
    public void onAdClosed() {
        onAdClick(adBean);
        DialogUtils.closeDialog(adDialogHelper);
    }

    /**
     * Logs the time spent on the page, measured between this pause and the starttime recorded by
     * the last onResume that got past its early return.
     */
    public void onPause() {
        pauseTime = DateUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(mActivity, "推荐", "退出 停留时长" + CommonUtils.getDuration(pauseTime, starttime));
    }

    /**
     * When this is not the first resume, the device is offline and a cache exists, it posts
     * 1118486 and 17895696 so the list and banner draw from the data already held. When offline
     * with no cache it returns early, and starttime keeps its older value.
     */
    public void onResume() {
        cache = FansPreferences.getInstance().getMyNameFlag("iscache");
        if (!isFirstResume && !NetworkUtils.isNetworkAvailable(mContext)) {
            if (!cache) {//未开始缓存
                return;
            }
            Event event = new Event(1118486);
            BusFactory.getBus().post(event);
            Event events = new Event(17895696);
            BusFactory.getBus().post(events);
        }
        starttime = DateUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(mActivity, "推荐", "启动");
    }

    /**
     * Central dispatcher keyed by numeric event codes. Each case renders or reloads one part of
     * the screen. Several cases use views directly, so initView must already have run.
     */
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // On the first of these events, the full initial load runs only if isInitialized is
            // false. Later ones reload only the recommendation list, with appstart false.
            case 1069090:
                if (!isInitialized) {
                    initData();
                } else {
                    loadRecommendList(false);
                }
                isFirstResume = false;
                break;

            case 1118486:
                // Guarded because this event can arrive before initView, for example from
                // onSharedPreferenceChanged.
                if (ll_loading_progress_layout != null && refreshLayout != null) {  //该layout可能还未初始化
                    ll_loading_progress_layout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < recommendList.size(); i++) {
                    recommendList.get(i).setIsprise(false);
                }
                // The first render creates the adapter, attaches the header and item click
                // listener, and sets it on the list. Later renders only push the image mode and
                // the new data.
                if (subjectAdapter == null) {
                    subjectAdapter = new RecommendSubjectRecycleView(recommendList, noPictureMode, mActivity);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    subjectAdapter.addHeaderView(headerView);
                    recyclerView.setAdapter(subjectAdapter);
                    //新的适配器设置监听器
                    subjectAdapter.setOnItemChildClickListener(new RecommendItemClickListener(this));
                } else {
                    subjectAdapter.setHideImages(noPictureMode);
                    subjectAdapter.setNewData(recommendList);
                }
                stopSmart(refreshLayout);
                break;

            //加载更多（精选）
            case 1118488:
                // Load-more is attempted only when the cache holds more than 20 tids. With exactly
                // 20 the user gets the no-more toast, pageNo goes down by one, and the load-more
                // spinner stops.
                tidList = RecentHistory.getRecentTids();
                if (tidList.size() > 20) {
                    loadMore(pageNo);
                    pageNo++;
                } else {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    pageNo--;
                    refreshLayout.finishLoadMore();
                }
                break;

            //刷新（精选）
            case 1118487:
                // 1069093 is posted before the network check, so it goes out even when the refresh
                // is about to be abandoned.
                Event refreshEvent = new Event(1069093);
                BusFactory.getBus().post(refreshEvent);
                if (!NetworkUtils.hasNetworkConnection(mContext)) {
                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    // Goes through the default EventBus rather than BusFactory. The event has no
                    // data, and the 17895716 case casts its data to int.
                    EventBus.getDefault().post(new Event(17895716));
                    stopSmart(refreshLayout);
                    break;
                }
                loadRecommend();
                loadWelfare();
                // The topic marquee is reloaded only while it has no entries.
                if (info.size() == 0) {
                    loadTopics();
                }
                loadRecommendList(false);
                break;

            case 17895716:
                // The event data must be a non-null Integer for this cast to succeed.
                int type = (int) event.getData();
                refreshLayout.setOnMultiPurposeListener(new RefreshHeaderStateListener(this, type));
                stopSmart(refreshLayout);
                break;

            case 286331461:
                // Same as 17895716 with type 0, and it also shortens the header finish animation
                // to 500 ms.
                refreshLayout.setOnMultiPurposeListener(new RefreshHeaderStateListener(this, 0));
                classicsHeader.setFinishDuration(500);
                stopSmart(refreshLayout);
                break;


            case 17895698://跑马灯续播
                // Restarts flipping only when the marquee has entries.
                if (info != null && info.size() > 0) {
                    marqueeView4.startFlipping();
                }
                break;
            case 17895699://跑马灯停止
                marqueeView4.stopFlipping();
                break;
            //头部跑马灯相关数据
            case 17895714:
                // Shows at most the first 10 topics. Each gets a parallel state code: "1" if hot,
                // else "2" if new, else "0". A topic that is both hot and new gets "1".
                if (topiclist != null && topiclist.size() > 0) {
                    marqueeView_layout.setVisibility(View.VISIBLE);
                    List<String> string1 = new ArrayList<String>();
                    info.clear();
                    string1.clear();
                    for (int i = 0; i < (topiclist.size() > 10 ? 10 : topiclist.size()); i++) {
                        info.add(topiclist.get(i).getTopic_name());
                        if (topiclist.get(i).getIs_hot() == 1) {
                            string1.add("1");
                        } else if (topiclist.get(i).getIs_new() == 1) {
                            string1.add("2");
                        } else {
                            string1.add("0");
                        }
                    }
                    Logger5.i("string1 size " + string1.size() + "  info size " + info.size());
                    marqueeView4.setState(string1);
                    marqueeView4.startWithList(info);
                    marqueeView4.setOnItemClickListener(new TopicMarqueeClickListener(this));
                } else {
                    marqueeView_layout.setVisibility(View.GONE);
                }
                break;

            //福利展示
            case 17895701:
                // The welfare strip needs at least three items. With fewer, both the strip and its
                // caption are hidden.
                if (fuliList.size() >= 3) {
                    fuliLayout.setVisibility(View.VISIBLE);
                    //福利近期放送
                    hwfans_jinguxan_text.setVisibility(View.VISIBLE);
                    if (fuliAdapter == null) {
                        fuliAdapter = new FuliAdapter(R.layout.fuli_item_layout, fuliList);
                        fuli_recycleview.setAdapter(fuliAdapter);
                    } else {
                        fuliAdapter.setNewData(fuliList);
                        fuliAdapter.notifyDataSetChanged();
                    }
                    // The click listener is set again on every render, so it stays attached
                    // whether or not the adapter was just created.
                    fuliAdapter.setOnItemClickListener(new HomeFuliItemClickListener(this));
                } else {
                    fuliLayout.setVisibility(View.GONE);
                    hwfans_jinguxan_text.setVisibility(View.GONE);
                }
                break;

            // The banner is built only while the pager has no child views. Once pages exist, later
            // events only toggle the visibility of its layout.
            case 17895696:
                if (appManagerList.size() > 0) {
                    firstpage_adv_imageView_layout.setVisibility(View.VISIBLE);
                    //头部的广告条
                    if (bannerPager.getChildCount() == 0 && appManagerList.size() > 0) {
                        //移除“更多”入口
                        for (int i = 0; i < appManagerList.size(); i++) {
                            // Entries titled "更多" are removed, and the index is stepped back so
                            // the entry that shifts into slot i is checked too. A null title would
                            // throw here.
                            if (appManagerList.get(i).getTitle().equals("更多")) {
                                appManagerList.remove(i);
                                i--;
                            }
                        }

                        if (bannerAdapter == null) {
                            bannerAdapter = new AppManagerAdapterpage(mContext, appManagerList, mActivity);
                            bannerPager.setAdapter(bannerAdapter);
                            // One dot per group of five entries, rounded up. 12 entries give 3
                            // dots, and 10 give 2.
                            initIndicator(appManagerList.size() % 5 > 0 ? appManagerList.size() / 5 + 1 : appManagerList.size() / 5);
                        } else {
                            bannerAdapter.setItems(appManagerList);
                            bannerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    firstpage_adv_imageView_layout.setVisibility(View.GONE);
                }
                break;
            //处理首页浮窗广告
            case 17895700:
                //加载广告框架，框架数据为空直接返回
                if (adBean.getFramelist() == null) {
                    // This return leaves receiveEvent entirely, which has the same effect as
                    // breaking out of the switch. adBean itself must already be set, or the call
                    // above throws.
                    return;
                }
                if (adBean.getFramelist().getFrame_style() != null) {
                    // frame_style must be numeric, or parseInt throws.
                    int frameStyle = Integer.parseInt(adBean.getFramelist().getFrame_style());
                    // For style 0, a new frame id is stored and shown in the dialog. A known id is
                    // shown in the dialog again only while the "isFirstin" flag is false.
                    // Otherwise just the small icon and the popup appear.
                    if (frameStyle == 0) {
                        if (!adBean.getFramelist().getId().equals(FansPreferences.getInstance().getMyNameString("adimageid"))) {
                            FansPreferences.getInstance().setMyNameString("adimageid", "" + adBean.getFramelist().getId());
                            showAd(adBean.getFramelist().getIcon(), adBean.getFramelist().getSmallicon(), 0, adBean);
                        } else if (!FansPreferences.getInstance().getMyNameFlag("isFirstin")) {
                            showAd(adBean.getFramelist().getIcon(), adBean.getFramelist().getSmallicon(), 0, adBean);
                        } else {
                            ImageLoader.loadImage(mContext, adBean.getFramelist().getSmallicon(), ad_image);
                            ad_image.setVisibility(View.VISIBLE);
                            showAdPopup(true);
                        }
                    } else if (frameStyle == 1) {
                        // Style 1 follows the same id and "isFirstin" rules as style 0, but has no
                        // fallback to the small icon.
                        if (!adBean.getFramelist().getId().equals(FansPreferences.getInstance().getMyNameString("adimageid"))) {
                            FansPreferences.getInstance().setMyNameString("adimageid", "" + adBean.getFramelist().getId());
                            showAd(adBean.getFramelist().getIcon(), adBean.getFramelist().getSmallicon(), 1, adBean);
                        } else if (!FansPreferences.getInstance().getMyNameFlag("isFirstin")) {
                            showAd(adBean.getFramelist().getIcon(), adBean.getFramelist().getSmallicon(), 1, adBean);
                        }
                    } else if (frameStyle == 2) {
                        // Style 2 skips the dialog and shows the small icon with the popup
                        // directly.
                        ImageLoader.loadImage(mContext, adBean.getFramelist().getSmallicon(), ad_image);
                        ad_image.setVisibility(View.VISIBLE);
                        showAdPopup(true);
                    }
                }

                break;

            // Renders the list like 1118486, but without the header view, the item click listener
            // or the swap from the loading layout.
            case 1118489:
                for (int i = 0; i < recommendList.size(); i++) {
                    recommendList.get(i).setIsprise(false);
                }
                if (subjectAdapter == null) {
                    subjectAdapter = new RecommendSubjectRecycleView(recommendList, noPictureMode, mActivity);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    recyclerView.setAdapter(subjectAdapter);
                } else {
                    subjectAdapter.setNewData(recommendList);
                    subjectAdapter.notifyDataSetChanged();
                }
                stopSmart(refreshLayout);
                break;
            case 17895713:
                // Same steps as scrollToTopAndRefresh, including skipping while a load-more is
                // running.
                SmartRefreshLayout rl = refreshLayout;
                if (rl != null && rl.getState() != RefreshState.Loading) {
                    RecyclerView rv = recyclerView;
                    if (rv != null) {
                        rv.scrollToPosition(0);
                        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                    refreshLayout.autoRefresh();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Ends whichever refresh or load-more animation is active, and does nothing when the activity
     * or the layout is null. It takes the RefreshLayout type, so other layouts can be passed in,
     * not just the static field.
     */
    public void stopSmart(RefreshLayout refreshLayout) {
        if (mActivity == null || refreshLayout == null) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Reports the click, then opens the target. For type "activity" the urlpath is the page
     * target; for any other type the type string is. A null type throws at the equals call.
     */
    public void onAdClick(AdImageBean adBean) {
        if (adBean.getFramelist() == null) {
            return;
        }
        reportFrameClick(adBean.getFramelist().getId(), "frameclick");
        ScreenUtils.setScreenWidth(2);
        if (adBean.getFramelist().getType().equals("activity")) {
            DeepLinkRouter.openPage(mActivity, adBean.getFramelist().getUrlpath(), adBean.getFramelist().getName(), true,
                    adBean.getFramelist().getIcon(), adBean.getFramelist().getUrlpath());
        } else {
            DeepLinkRouter.openPage(mActivity, adBean.getFramelist().getType(), adBean.getFramelist().getName(), true,
                adBean.getFramelist().getIcon(), adBean.getFramelist().getUrlpath());
        }
    }

    public void onConfigurationChanged(Configuration config) {

    }


    /**
     * mActivity must be a BaseActivity, or the cast fails. The returned helper is kept so
     * onAdShown and onAdClosed can close it.
     */
    public void showAd(String url, String url2, int frameStyle,AdImageBean adImageBean) {
        adDialogHelper = AdDialogHelper.show((BaseActivity)mActivity, mActivity,  url, url2, frameStyle, adImageBean,ad_image,this);
    }

    public void onDestroy() {

    }

    /**
     * Keeps the banner's dot row in step with the pager. Once the pager starts settling, it turns
     * off auto-scroll through CommonUtils.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:

                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    CommonUtils.setAutoScroll(false);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Highlights the dot whose index equals position modulo the number of entries and resets
         * every other dot. For example, with 12 entries and 3 dots, position 2 highlights dot 2.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                //图片点击后改变
                if (i == position % appManagerList.size()) {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.online_banner_point_focus);
                } else {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }
    }

    /**
     * Turns each object in the "quickenterlist" array into an AppManagerBean. Entries that are not
     * objects are skipped, missing strings become "" and a missing "hasfestival" becomes false.
     * With no array, it returns an empty list.
     */
    public ArrayList<AppManagerBean> parseQuickEnter(JSONObject jsonObject) {
        ArrayList<AppManagerBean> listbean = new ArrayList<AppManagerBean>();
        JSONArray quickenterlist = jsonObject.optJSONArray("quickenterlist");
        int len = 0;
        if (quickenterlist != null) {
            len = quickenterlist.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = quickenterlist.optJSONObject(i);
                if (item != null) {
                    String type = item.optString("type");
                    String icon = item.optString("icon");
                    String pressicon = item.optString("pressicon");
                    String id = item.optString("id");
                    String name = item.optString("name");
                    String urlpath = item.optString("urlpath");
                    boolean hasfestival = item.optBoolean("hasfestival");
                    String festival_icon = item.optString("festival_icon");
                    String festival_pressicon = item.optString("festival_pressicon");
                    AppManagerBean quickmodle = new AppManagerBean(icon, pressicon, name, type, id, urlpath, hasfestival, festival_icon, festival_pressicon);
                    listbean.add(quickmodle);
                }
            }
        }
        return listbean;
    }

    /**
     * Set in initView. Its finish duration starts at 1500 ms and is lowered to 500 ms by event
     * 286331461.
     */
    public ClassicsHeader classicsHeader;

    /**
     * When the popup has a checker and it reports busy, a back-to-top click only dismisses the
     * popup.
     */
    public interface BusyChecker {
        boolean isBusy();
    }

    /**
     * A PopupWindow holding a single back-to-top button, attached to a ListView or RecyclerView
     * through scroll and touch listeners. It also starts and stops auto-play videos in the list
     * rows as they move through the upper half of the screen. The handler runs on the main looper
     * and receives the delayed hide messages.
     */
    public static class TopButtonPopup extends PopupWindow implements View.OnClickListener {

        public static final int SCROLL_THRESHOLD_A = 100;
        public static final int SCROLL_THRESHOLD_B = 100;
        public static final int ITEM_SIZE_A = 38;
        public static final int ITEM_SIZE_B = 38;
        public static final int MARGIN_SIZE = 16;
        /**
         * 7 seconds. Each scheduling call first removes any pending message of the same kind, so
         * the timer restarts instead of stacking.
         */
        public static final int HIDE_DELAY_MS = 7 * 1000;
        public static final int MSG_HIDE_FIRST = 1;
        public static final int MSG_HIDE_LAST = 2;

        /**
         * ListView popups use FLAG_B as their type and RecyclerView popups use RECYCLER_TYPE;
         * onClick switches on those two values.
         */
        public static final int LIST_TYPE = 5;
        public static final int RECYCLER_TYPE = 4;

        public static final int FLAG_A = 1;
        public static final int FLAG_B = 2;

        public ImageView adImageView;
        public RecyclerView mRecyclerView;
        public ListView mListView;
        /**
         * Stays 0 for views that are neither a ListView nor a RecyclerView. In that case onClick
         * only dismisses the popup.
         */
        public int type;
        public BusyChecker scrollChecker;
        public boolean hasShown = false;
        public int offsetX;
        public int offsetY;
        public Activity mActivity;
        public View mCurrentView;
        public boolean autoPlay = false;
        public float downX = 0;
        public float downY = 0;
        public float lastX = 0;
        public float lastY = 0;

        public boolean isTouching = false;

        public Handler handler;

        public RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);

        public View.OnTouchListener touchListener = new ColorTouchListener(this);

        public AbsListView.OnScrollListener absScrollListener = new ListScrollListener(this);

        /**
         * Blocks startItem from starting a second video. It is cleared whenever startItem passes
         * over a row.
         */
        public boolean isRunningVideo = true;
        /**
         * Limits the Wi-Fi auto-play toast to one showing per popup instance.
         */
        public boolean isWifiFirst = true;

        /**
         * Scrolling is allowed when no checker is set.
         */
        private boolean canScroll() {
            if(scrollChecker!=null){
                return !scrollChecker.isBusy();
            }
            return true;
        }

        /**
         * Replaces any pending first-row hide, so a call 3 s after an earlier one pushes the hide
         * to 7 s after the later call. Without a handler it does nothing.
         */
        private void scheduleFirstHide(){
            if(handler!=null){
                handler.removeMessages(MSG_HIDE_FIRST);
                handler.sendEmptyMessageDelayed(MSG_HIDE_FIRST,HIDE_DELAY_MS);
            }
        }

        private void scheduleLastHide(){
            if(handler!=null){
                handler.removeMessages(MSG_HIDE_LAST);
                handler.sendEmptyMessageDelayed(MSG_HIDE_LAST,HIDE_DELAY_MS);
            }
        }

        /**
         * Shows the popup only while the activity is alive and the anchor view's window token is
         * alive. It is placed bottom-right, 18dp from the right edge and 140dp from the bottom,
         * and a second call while it is showing does nothing.
         */
        private void showPopup(){
            if(mActivity ==null) {
                return;
            }
            if(mActivity.isFinishing()){
                return;
            }
            if (!isShowing()) {
                int location[] = new int[2];
                mCurrentView.getLocationOnScreen(location);
                int x = location[0] + mCurrentView.getMeasuredWidth() - DensityUtils.dpToPx(mActivity, 54.0F);
                int y = location[1] + mCurrentView.getMeasuredHeight() - DensityUtils.dpToPx(mActivity, 92.0F);

                int marginRight = DensityUtils.dpToPx(mActivity, 18.0F);
                int marginBottom = DensityUtils.dpToPx(mActivity, 140.0F);
                if(mCurrentView.getWindowToken()==null || mCurrentView.getWindowToken().isBinderAlive()==false){
                    return;
                }
                if (isShowing()) {
                    dismiss();
                }


                showAtLocation(mCurrentView, Gravity.RIGHT | Gravity.BOTTOM, marginRight, marginBottom);

            }
        }

        /**
         * Uses the outer class's static refreshLayout, so it needs initView to have run on a
         * presenter.
         */
        private void refreshList(){
            refreshLayout.autoRefresh();
        }

        public void dismissPopup() {
            if (isShowing()) {
                dismiss();
            }
        }

        /**
         * Bound to the main looper, so hide messages are handled on the UI thread whatever thread
         * sends them.
         */
        private void initHandler(){
            handler = new HideHandler(this,Looper.getMainLooper());
        }

        /**
         * The popup wraps its content and closes on outside touches. The button gets a spoken
         * content description for accessibility.
         */
        private void initPopup() {
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            setOutsideTouchable(true);
            setAnimationStyle(R.style.popwindow_anim_style);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fans_top_btn_layout, null);
            view.findViewById(R.id.ib_top).setOnClickListener(this);

            view.findViewById(R.id.ib_top).setContentDescription("返回顶部按钮");

            setContentView(view);
        }

        public static TopButtonPopup create(Activity activity, View view,
                                            int offsetX, int offsetY, ImageView adImageView, Boolean autoPlay, boolean unusedFlag) {
            return new TopButtonPopup(activity, view, offsetX, offsetY, adImageView, autoPlay, unusedFlag);
        }

        /**
         * A ListView gets this popup's scroll and touch listeners. A RecyclerView gets only the
         * scroll listener, and because RecyclerView keeps every listener added, each new popup
         * adds one more. On a BaseActivity it also registers pause and create callbacks.
         */
        public TopButtonPopup(Activity activity, View view,
                               int offsetX, int offsetY, ImageView adImageView, Boolean auto, boolean unusedFlag) {
            this.adImageView = adImageView;
            this.autoPlay = auto;
            if (view instanceof ListView) {
                mListView = (ListView) view;
                mListView.setOnScrollListener(absScrollListener);
                mListView.setOnTouchListener(touchListener);
                type = FLAG_B;

            } else if (view instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) view;
                mRecyclerView.addOnScrollListener(scrollListener);
                type = RECYCLER_TYPE;
            }
            mActivity = activity;

            if(activity instanceof BaseActivity){
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.addPauseListener(new PauseCallback(this));
                baseActivity.addCreateListener(new ResumeCallback(this));
            }
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.mCurrentView = view;
            initPopup();
            initHandler();
        }


        /** Accessors for the popup's listeners and tasks. */
        public static ImageView getImageView(TopButtonPopup popup) {
            return popup.adImageView;
        }

        public static boolean isAutoPlay(TopButtonPopup popup) {
            return popup.autoPlay;
        }

        public static ListView getListView(TopButtonPopup popup) {
            return popup.mListView;
        }

        public static int getScrollType(TopButtonPopup popup) {
            return popup.type;
        }

        public static void show4(TopButtonPopup popup) {
            popup.showPopup();
        }

        public static void hideFirstOf(TopButtonPopup popup, View item) {
            popup.hideFirstItem(item);
        }

        public static void hideLastOf(TopButtonPopup popup, View item) {
            popup.hideLastItem(item);
        }

        public static void playItem(TopButtonPopup popup, View parent, int position) {
            popup.startItem(parent, position);
        }

        public static void refreshListOf(TopButtonPopup popup) {
            popup.refreshList();
        }

        public static void scheduleLastHideOf(TopButtonPopup popup) {
            popup.scheduleLastHide();
        }

        public boolean isTouchingNow(){
            return isTouching;
        }

        /**
         * Acts only on rows whose video view is tagged true. The video keeps playing while the
         * row's top + 240 lies in (0, half the screen height]; outside that band it is stopped.
         * For example, with a 2000 px screen, top -100 gives 140 and keeps playing, while top -300
         * gives -60 and stops.
         */
        private void hideFirstItem(final View firstItem){
            if(firstItem==null){
                return;
            }
            AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) firstItem.findViewById(R.id.auto_play_video_view);
            if(autoPlayVideoView==null){
                return;
            }
            if (null != autoPlayVideoView.getTag() && (boolean) autoPlayVideoView.getTag()) {
                if ((firstItem.getTop() + 240) > 0) {
                    if (firstItem.getTop() + 240 <= (DensityUtils.getScreenHeight(mActivity) / 2)) {
                        return;
                    }
                }
                autoPlayVideoView.stop();
            }
        }

        /**
         * Stops a tagged video once its row's top + 240 passes half the screen height. With a 2000
         * px screen, top 800 gives 1040 and stops.
         */
        private void hideLastItem(final View lastItem){
            if(lastItem==null){
                return;
            }
            AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) lastItem.findViewById(R.id.auto_play_video_view);

            if(autoPlayVideoView==null){
                return;
            }
            if (null != autoPlayVideoView.getTag() && (boolean) autoPlayVideoView.getTag()) {
                if (lastItem.getTop() + 240 > (DensityUtils.getScreenHeight(mActivity) / 2)) {
                    autoPlayVideoView.stop();
                }
            }

        }

        /**
         * Walks the visible children from position on, moving to the next child when a child has
         * no video view or its top + 240 falls outside 0 to half the screen height. It stops at
         * the first child inside that band, starting its video only if the video is tagged true,
         * Wi-Fi is connected, no video is marked running and this one is not already playing. For
         * example, child 0 has no video and child 1 has top 100, giving 340 below 1000, so child 1
         * starts.
         */
        private void startItem(View parent,int position) {

            View view = null;
            if (parent instanceof AbsListView) {
                AbsListView listView = (AbsListView) parent;
                // Reaching the child count ends the walk without starting anything.
                if(position<listView.getChildCount()){
                    view = listView.getChildAt(position);
                }else{
                   return;
                }

            }else if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                if(position<recyclerView.getChildCount()){
                    view = recyclerView.getChildAt(position);
                }else {
                    return;
                }

            }

            if(view==null){
                isRunningVideo = false;
                position++;
                startItem(parent,position);
            }else {
                AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) view.findViewById(R.id.auto_play_video_view);
                if(autoPlayVideoView==null){
                    isRunningVideo = false;
                    position++;
                    startItem(parent,position);
                }else {
                    // The same 240-pixel offset used by the hide methods, so start and stop
                    // decisions use the same band.
                    int top = view.getTop() + 240;
                    if (top > (DensityUtils.getScreenHeight() / 2)) {
                        isRunningVideo = false;
                        position++;
                        startItem(parent,position);
                    } else if (top < 0) {
                        isRunningVideo = false;
                        position++;
                        startItem(parent,position);
                    } else if (autoPlayVideoView == null) {
                        return;
                    } else if (autoPlayVideoView.getTag() == null || !((boolean) autoPlayVideoView.getTag())) {
                        return;
                    } else if (!NetworkUtils2.isWifiConnected(mActivity)) {
                        return;
                    } else if (isRunningVideo) {
                        return;
                    } else if (null == autoPlayVideoView || autoPlayVideoView.isPlaying()) {
                        return;
                    } else {
                        if (isWifiFirst) {
                            ToastHelper.showText("当前为wifi网络，正在自动播放视频");
                            isWifiFirst = false;
                        }
                        autoPlayVideoView.start();
                        isRunningVideo = true;
                    }
                }

            }

        }

        /**
         * The scroll work is posted to the list's message queue so it runs after the current
         * event. The popup is dismissed after any click on the top button, scrolled or not.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ib_top) {
                switch (type) {
                    case RECYCLER_TYPE:
                        if(canScroll()){
                            mRecyclerView.post(new RecyclerScrollTask(this));
                        }
                        break;

                    case FLAG_B:
                        if(canScroll()){
                            mListView.post(new CancelTouchTask(this));
                        }
                        break;

                    default:
                        break;

                }
                dismissPopup();
            }
        }
    }


    /**
     * Reacts only to the "no_picture_module" key, compared case-insensitively, and only after
     * loadPreferences has set settings. It then re-reads the mode and posts 1118486 so the list is
     * redrawn with or without images.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equalsIgnoreCase("no_picture_module")) {
            if(settings!=null){
                noPictureMode = settings.getBoolean("no_picture_module", false);
                Event subjectEvent = new Event(1118486);
                BusFactory.getBus().post(subjectEvent);
            }
        }
        Logger5.i("devlog1111  " + noPictureMode);
    }

}
