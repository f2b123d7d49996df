/*
 * Shows a pull-to-refresh list of photo activities under two header views: an auto-advancing
 * banner carousel and a grid of category tiles laid out four per row. On the first visible load it
 * fetches page one over the network, or binds cached JSON when offline. Later pages are fetched
 * ten items at a time. Refresh and load-more listeners, the request callback, the timer task and a
 * visibility listener live in another package and reach this fragment's private state through the
 * static accessors at the end. bindData is the single point where parsed JSON reaches the views;
 * the banner timer runs only while the fragment is resumed, visible and not already running, and
 * stops when hidden or when the view is destroyed.
 */
package com.huawei.fans.module.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.photograph.ActiveBean;
import com.huawei.fans.bean.photograph.BannerBean;
import com.huawei.fans.bean.photograph.ClassfinationInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.adapter.SnapProjectAdapter;
import com.huawei.fans.module.photograph.adapter.banner.BannerAdapter;
import com.huawei.fans.module.photograph.widget.BannerViewPager;
import com.huawei.fans.module.photograph.widget.ClassfinationView;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheUtil;
import unnamed.UrlConfig;
import unnamed.NetworkUtils2;
import unnamed.DensityUtils;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.SharedPrefsHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.SnapShotCallback;
import unnamed.SnapShotProjectListener;
import unnamed.SnapShotProjectLoadMoreListener;
import unnamed.SnapShotTimerTask;
import unnamed.SnapShotVisibilityListener;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;

/**
 * Implements the pager listener to move the banner dots, the item-click listener to open a post,
 * and the scroll-to-top listener used by the tab re-click refresh.
 */
public class SnapShotProjectFragment extends TabClickRefreshChildFragment implements ViewPager.OnPageChangeListener,
        BaseQuickAdapter.OnItemClickListener, TopButtonPopup.ScrollToTopListener {
    /**
     * Used as the type argument of the cache key in loadCachedJson and echoed in the parse log
     * messages.
     */
    public static final int PROJECT_TYPE = 3;
    public List<ActiveBean> activeList;
    public boolean isPrepared;
    /**
     * Tiles per category row: tile i starts a new row when i % 4 == 0, so 10 categories give rows
     * of 4, 4 and 2.
     */
    public static final int WEIGHT = 4;
    public SmartRefreshLayout refreshLayout;
    public View classfinationHeaderView;
    public RecyclerView recyclerView;
    /**
     * Makes the first-visible load in setUserVisibleHint happen once per fragment instance.
     */
    public boolean isFirstLoad = true;
    public boolean hasRequested = false;
    /**
     * Count of load-more pages already taken; buildUrl resets it to 0 on refresh and bindData
     * raises it after each non-empty load-more page.
     */
    public int pageIndex = 0;
    public Boolean noPictureMode = false;
    public boolean cache = false;
    public LinearLayout classfinationLayout;
    public SnapProjectAdapter adapter;
    /**
     * Filled by parseBanner; setupBanner reads it only when the adapter is first built.
     */
    public ArrayList<BannerBean> bannerList = new ArrayList<>();
    public BannerViewPager mViewPager;
    /**
     * Index of the highlighted indicator dot, always reduced to the range 0 to bannerList.size() -
     * 1 by onPageSelected.
     */
    public int currentBannerIndex;
    public LinearLayout indicatorLayout;
    /**
     * Event code that advances the banner pager by one page in receiveEvent.
     */
    public static final int EVENT_BANNER_SWITCH = 1466408;
    /**
     * Page position read from the arguments in onCreate and set as the root view's tag.
     */
    public int position;
    public LinearLayout mLoadView;
    public List<ClassfinationInfo> classfinationList;
    public View bannerHeaderView;
    /**
     * Guard that makes repeated startTimer or stopTimer calls do nothing.
     */
    public boolean isRunning = false;
    public Timer timer = null;
    public TimerTask timerTask = null;
    public boolean userVisible;
    /**
     * parseBanner leaves bannerList untouched while this is false.
     */
    public boolean shouldParseBanner = true;

    @Override
    public int bindingView() {
        return R.layout.fragment_snap_project;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Resolves the views, inflates the two header views without a parent so the adapter can attach
     * them later, and sizes the banner pager.
     */
    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.srlView);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        classfinationHeaderView = LayoutInflater.from(mContext).inflate(R.layout.include_project_type, null);
        classfinationLayout = classfinationHeaderView.findViewById(R.id.classfication_gridview);
        recyclerView = (RecyclerView) $(R.id.recycler);
        isPrepared = true;
        bannerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.inlcude_banner, null);
        // Adds 24 dp of space below the banner header.
        bannerHeaderView.setPadding(0, 0, 0, DensityUtils.dpToPx(mContext, 24.0F));
        mViewPager = bannerHeaderView.findViewById(R.id.firstpage_adv_imageView);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // A freshly inflated detached view can lack layout params, so default ones are made before
        // the size is set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The banner is the screen width minus 24 dp, at a 2:1 ratio; with a 1080 px screen at
        // density 3, 24 dp is 72 px, giving 1008 × 504 px.
        final int screenWidthWithPadding = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(24.0F));
        int height = screenWidthWithPadding / 2;
        layoutParams.width = screenWidthWithPadding;
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);
        indicatorLayout = bannerHeaderView.findViewById(R.id.indicaters);
        // The listeners are attached to refreshLayout, so it must already be found above.
        initListeners();
        // bindData clears and appends to this list, so bindData must not run before initView.
        activeList = new ArrayList<>();
    }

    /**
     * Each listener object keeps a reference to this fragment and calls back through the static
     * accessors.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SnapShotProjectListener(this));
        refreshLayout.setOnLoadMoreListener(new SnapShotProjectLoadMoreListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_snap_project);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * If there are no arguments, position stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        mView.setTag(position);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the banner timer and cancels in-flight requests tagged with this fragment in
     * requestData, so no response is bound to views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
        HttpRequest2.getInstance().cancelTag(this);
    }

    /**
     * Dragging sets the shared dragging flag and settling clears it; the idle state leaves it as
     * it is.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            NetworkUtils2.setDragging(true);
            //清除当前焦点
            final View focusView = mActivity.getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            NetworkUtils2.setDragging(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The pager uses large virtual positions, so the modulo maps them back to a real banner: with
     * 3 banners, item 3000 is banner 0 and 3001 is banner 1.
     */
    @Override
    public void onPageSelected(int position) {
        int newPostion = position % bannerList.size();
        Logger5.e("ssproecf newpostion = " + newPostion + " position = " + position + "   bannerList.size() = " + bannerList.size());
        indicatorLayout.getChildAt(newPostion).setBackgroundResource(R.drawable.online_banner_point_focus);
        indicatorLayout.getChildAt(currentBannerIndex).setBackgroundResource(R.drawable.online_banner_point_1);
        currentBannerIndex = newPostion;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static SnapShotProjectFragment newInstance(String param1, int position) {
        SnapShotProjectFragment fragment = new SnapShotProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", param1);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first time the fragment becomes visible it loads data: from the network when connected,
     * otherwise from the cache as a refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger5.e("lhk Project UserVisible" + isVisibleToUser);
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            hasRequested = true;
            if (NetworkUtils.isConnected()) {
                requestData(true);
            } else {
                bindData(loadCachedJson(), true);
            }
        }
        // userVisible is assigned before startTimer runs, because startTimer refuses to start
        // while it is false.
        userVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    //请求数据
    private void requestData(boolean isRefresh) {
        // Posts a bus event before anything else. Offline, it ends the refresh or load-more
        // animation, shows a toast and sends nothing.
        Event event = new Event(1069093);
        BusFactory.getBus().post(event);
        if (!NetworkUtils.isConnected()) {
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // Tagging the request with the fragment lets onDestroyView cancel it; SnapShotCallback
        // gets isRefresh so the response is bound in the matching mode.
        GetRequest getRequest = (GetRequest) HttpRequest2.get(buildUrl(isRefresh)).tag(this);
        getRequest.execute(new SnapShotCallback(this, isRefresh));
    }

    /**
     * Builds the event list URL with a 1-based start and a page size of 10.
     */
    private String buildUrl(boolean isRefresh) {
        String url;
        int start;
        int num;
        if (isRefresh) {
            // pageIndex is reset here, when the URL is built, not when the response arrives.
            pageIndex = 0;
            url = UrlConfig.getUrl("gethandphotoevent");
            start = 1;
            num = 10;
            url = url + "&start=" + start + "&num=" + num;
        } else {
            url = UrlConfig.getUrl("gethandphotoevent");
            // Load-more start is pageIndex * 10 + 11: after a refresh pageIndex is 0, so start is
            // 11; after one non-empty load-more it is 1, so start is 21.
            start = pageIndex * 10 + 10 + 1;
            num = 10;
            url = url + "&start=" + start + "&num=" + num;
        }
        Logger5.e("GETHANDPHOTOEVENT   " + url);
        return url;
    }

    /**
     * json may be null when the cache could not be read; then the category list is null and the
     * item list is empty. On refresh the list is replaced; on load-more new items are appended
     * with duplicates dropped.
     */
    private void bindData(JSONObject json, boolean isRefresh) {
        // Set to 1 only when a load-more page had items but every one was already in the list;
        // that case fetches the next page.
        int duplicateFlag = 0;
        // Read on every bind, so a changed setting reaches the adapter on the next refresh or
        // load-more.
        noPictureMode = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module");

        classfinationList = parseClassfinations(json);
        List<ActiveBean> list = parseActives(json);
        if (isRefresh) {
            // Category rows are rebuilt only when categories came back; otherwise the previous
            // rows stay.
            if (classfinationList != null && classfinationList.size() > 0) {
                if (classfinationLayout != null) {
                    classfinationLayout.removeAllViews();
                }
                LinearLayout rowLayout = null;
                for (int i = 0; i < classfinationList.size(); i++) {
                    if (i % WEIGHT == 0) {
                        rowLayout = createRowLayout();
                        if (classfinationLayout != null) {
                            classfinationLayout.addView(rowLayout);
                        }
                    }
                    ClassfinationInfo info = classfinationList.get(i);
                    // Each tile view gets a 1-based index.
                    ClassfinationView view = new ClassfinationView(mContext, i + 1);

                    // Tile width is a quarter of the display width minus 32 dp; at 1080 px and
                    // density 3 that is (1080 - 96) / 4 = 246 px.
                    int value = mActivity.getWindowManager().getDefaultDisplay().getWidth() - NetworkUtils2.dpToPx(mContext, 32.0F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(value / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    view.setData(info);
                    if (rowLayout != null) {
                        rowLayout.addView(view);
                    }
                }
            }
            // activeList is the same list object handed to the adapter, so updating it in place
            // and notifying is enough to refresh the rows.
            activeList.clear();
            activeList.addAll(list);
            // An empty refresh is notified here because the block below only runs for a non-empty
            // list.
            if (adapter != null && activeList.isEmpty()) {
                adapter.notifyDataSetChanged();
            }

            if (activeList != null && activeList.size() > 0) {
                // The adapter is built on the first non-empty bind; the banner header is added
                // before the category header, so it shows first, and only when banners were
                // already parsed by then.
                if (adapter == null) {
                    adapter = new SnapProjectAdapter(R.layout.fans_snapshot_activity_sub_item, activeList, mActivity);
                    adapter.setOnItemClickListener(this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter.setNoPictureMode(noPictureMode);
                    if (bannerList.size() > 0) {
                        setupBanner();
                        adapter.addHeaderView(bannerHeaderView);
                    }
                    adapter.addHeaderView(classfinationHeaderView);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNoPictureMode(noPictureMode);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Load-more branch.
            if (list != null && list.size() >= 1) {
                // Raised even when every item is a duplicate, so the retry below asks for the
                // following page.
                pageIndex++;
                int count = 0;
                // Drops items whose tid matches any item already listed, comparing each new item
                // against the whole list.
                for (ActiveBean info : list) {
                    boolean isRepeat = false;
                    for (ActiveBean activeInfo : activeList) {
                        if (info.getTid().equals(activeInfo.getTid())) {
                            isRepeat = true;
                            break;
                        }

                    }
                    if (!isRepeat) {
                        activeList.add(info);
                        count++;
                    }
                }
                // Covers a first refresh that came back empty, so the adapter and headers are
                // built on the first non-empty load-more.
                if (adapter == null) {
                    adapter = new SnapProjectAdapter(R.layout.fans_snapshot_activity_sub_item, activeList, mActivity);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter.setNoPictureMode(noPictureMode);
                    if (bannerList.size() > 0) {
                        setupBanner();
                        adapter.addHeaderView(bannerHeaderView);
                    }
                    adapter.addHeaderView(classfinationHeaderView);
                    adapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNoPictureMode(noPictureMode);
                    adapter.notifyDataSetChanged();
                }
                if (count == 0) {
                    duplicateFlag = 1;
                }
            } else {
                // An empty page ends loading with a no-more-data toast.
                duplicateFlag = 0;
                ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
            }
        }
        // A page made only of duplicates triggers another load-more and leaves the refresh layout
        // running; otherwise loading ends and the list replaces the loading view.
        if (duplicateFlag != 0) {
            Logger5.e("+++全部重复");
            requestData(false);
        } else {
            stopSmart(refreshLayout);
            refreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one horizontal row to hold up to four category tiles.
     */
    public LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rowLayout;
    }

    /**
     * An event with code 1069096 carries a Boolean: false stops the timer and true starts it,
     * still subject to the checks in startTimer. The banner switch event advances the pager only
     * when there is more than one banner.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1069096:
                boolean status = (Boolean) event.getData();
                if (!status) {
                    stopTimer();
                } else {
                    startTimer();
                }
                break;
            case EVENT_BANNER_SWITCH:
                if (mViewPager != null && bannerList != null && bannerList.size() > 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
            default:
                break;
        }
    }

    //读取缓存
    private JSONObject loadCachedJson() {
        // Returns null when reading the cache or parsing it throws a JSONException or
        // NullPointerException; bindData accepts null.
        JSONObject result = null;
        try {
            String cache = CacheUtil.getCache(mContext, "snapshot_project", "snapshot_tab", PROJECT_TYPE);
            result = new JSONObject(cache);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for null input or for a result code other than 0 (a missing code counts as -1).
     * Otherwise it returns a list, possibly empty, with one entry per element of the types array.
     */
    public List<ClassfinationInfo> parseClassfinations(JSONObject result) {
        List<ClassfinationInfo> list = new ArrayList<ClassfinationInfo>();
        if (null == result) {
            Logger5.e("parseJsonResult jsonImageList null ");
            return null;
        }
        int ReturnCode = result.optInt("result", -1);
        if (ReturnCode != 0) {
            Logger5.d("parseImageJsonResult jsonImageList error type " + PROJECT_TYPE);
            return null;
        }
        Logger5.d("parseImageJsonResult jsonImageList OK type " + PROJECT_TYPE);
        JSONArray typesJa = result.optJSONArray("types");
        if (typesJa != null && typesJa.length() > 0) {
            for (int i = 0; i < typesJa.length(); i++) {
                JSONObject itemObject = typesJa.optJSONObject(i);
                ClassfinationInfo info = new ClassfinationInfo();
                info.setTypeid(itemObject.optString("typeid"));
                info.setFid(itemObject.optString("fid"));
                info.setName(itemObject.optString("name"));
                info.setDisplayorder(itemObject.optString("displayorder"));
                info.setIcon(itemObject.optString("icon"));
                info.setModerators(itemObject.optString("moderators"));
                info.setHandphoto_activity(itemObject.optString("handphoto_activity"));
                info.setImageurl(itemObject.optString("imgurl"));
                info.setAllowview(itemObject.optString("allowview"));
                info.setAllowpost(itemObject.optString("allowpost"));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Same checks as parseClassfinations, but failures return an empty list, so bindData can call
     * addAll and size without a null check.
     */
    public List<ActiveBean> parseActives(JSONObject result) {
        List<ActiveBean> list = new ArrayList<ActiveBean>();
        if (null == result) {
            Logger5.e("parseJsonResult jsonImageList null ");
            return new ArrayList<ActiveBean>();
        }
        int returnCode = result.optInt("result", -1);
        if (returnCode != 0) {
            Logger5.d("parseImageJsonResult jsonImageList error type " + PROJECT_TYPE);
            return new ArrayList<ActiveBean>();
        }
        Logger5.d("parseImageJsonResult jsonImageList OK type " + PROJECT_TYPE);
        JSONArray typesJa = result.optJSONArray("list");
        if (typesJa != null && typesJa.length() > 0) {
            for (int i = 0; i < typesJa.length(); i++) {
                JSONObject itemObject = typesJa.optJSONObject(i);
                ActiveBean info = new ActiveBean();

                // A missing jointhread array gives the item an empty nested list rather than null.
                JSONArray jointhreadArray = itemObject.optJSONArray("jointhread");
                List<ActiveBean.JointhreadBean> jointhreadBeens = new ArrayList<>();
                if (jointhreadArray != null) {
                    for (int j = 0; j < jointhreadArray.length(); j++) {
                        ActiveBean.JointhreadBean jointhreadBeen = new ActiveBean.JointhreadBean();
                        jointhreadBeen.setColor(jointhreadArray.optJSONObject(j).optString("color"));
                        jointhreadBeen.setHeight(jointhreadArray.optJSONObject(j).optString("height"));
                        jointhreadBeen.setWidth(jointhreadArray.optJSONObject(j).optString("width"));
                        jointhreadBeen.setImgurl(jointhreadArray.optJSONObject(j).optString("imgurl"));
                        jointhreadBeen.setTid(jointhreadArray.optJSONObject(j).optString("tid"));
                        jointhreadBeen.setIsvideoshow(jointhreadArray.optJSONObject(j).optBoolean("isvideoshow"));
                        jointhreadBeens.add(jointhreadBeen);
                    }
                }
                info.setJointhreadBeans(jointhreadBeens);
                info.setViews(itemObject.optString("views"));
                info.setNum(itemObject.optInt("num"));
                info.setTid(itemObject.optString("tid"));
                info.setTypeid(itemObject.optString("typeid"));
                info.setExpired(itemObject.optString("expired"));
                info.setImgurl(itemObject.optString("imgurl"));
                info.setTitle(itemObject.optString("title"));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Rebuilds bannerList from the handphoto_banner array. The list is cleared before parsing, so
     * malformed JSON leaves it empty once the exception is caught.
     */
    private void parseBanner(String json) {
        try {
            if (shouldParseBanner) {
                if (bannerList != null) {
                    bannerList.clear();
                }
                JSONObject object = new JSONObject(json);
                JSONArray jsonArray = object.optJSONArray("handphoto_banner");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setImageUrl(jsonObject.optString("image"));
                        bannerBean.setUrl(jsonObject.optString("url"));
                        bannerBean.setTitle(jsonObject.optString("title"));
                        bannerBean.setTid(jsonObject.optInt("tid"));
                        bannerBean.setHandphoto_activity(jsonObject.optBoolean("handphoto_activity"));
                        if (bannerList != null) {
                            bannerList.add(bannerBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one 15 × 15 px dot with a 3 dp left margin for each banner. Only with an attached
     * activity does it set the pager adapter, highlight dot 0 and start the timer.
     */
    private void setupBanner() {
        //指示点优先使用页面上下文创建
        Context dotContext = mContext;
        for (int i = 0; i < bannerList.size(); i++) {
            if (dotContext == null) {
                dotContext = HwFansApplication.getContext();
            }
            View view = new View(dotContext);
            view.setBackgroundResource(R.drawable.online_banner_point_1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = DensityUtils.dpToPx(dotContext, 3.0F);
            indicatorLayout.addView(view, layoutParams);
        }
        if (mActivity != null) {
            mViewPager.setAdapter(new BannerAdapter(bannerList, mActivity));
            mViewPager.setOnPageChangeListener(this);
            // Starting at size × 1000 leaves room to swipe backwards; with 4 banners the item is
            // 4000, and 4000 % 4 = 0 matches dot 0.
            mViewPager.setCurrentItem(bannerList.size() * 1000);
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.online_banner_point_focus);
            currentBannerIndex = 0;

            ((PhotographFragment) SnapShotProjectFragment.this.getParentFragment()).setVisibilityListener(new SnapShotVisibilityListener(this));

            startTimer();
        }

    }

    /**
     * The clicked position indexes activeList directly; a null tid opens the post with id 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String tid = activeList.get(position).getTid();
        String title = activeList.get(position).getTitle();
        long tidL = 0;
        if (tid != null) {
            tidL = Long.parseLong(tid);
        }

        BlogDetailsActivity.startBlog(mActivity, tidL, 0L, null, 0);
    }

    /**
     * Synchronized with stopTimer so a start and a stop cannot interleave. It starts only when
     * resumed, visible to the user and not already running.
     */
    private synchronized void startTimer() {
        if (!isResumed()) {
            Logger5.e(" no  Resumed");
            return;
        }
        if (!userVisible) {
            Logger5.e(" no  Resumed");
            return;
        }
        if (isRunning) {
            Logger5.e(" no  Resumed");
            return;
        }
        isRunning = true;
        // Any leftover task and timer are cancelled and replaced, because a cancelled
        // java.util.Timer cannot schedule again and a TimerTask cannot be scheduled twice.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new SnapShotTimerTask(this);
        }
        if (timer != null) {
            // The task first runs after 6 seconds and then repeats every 6 seconds.
            timer.schedule(timerTask, 6000L, 6000L);
        }

    }

    /**
     * Does nothing unless running; it clears both references so the next startTimer builds a new
     * timer and task.
     */
    private synchronized void stopTimer() {
        Logger5.d(" stopTimer ");
        if (!isRunning) {
            return;
        }
        isRunning = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reaching the top triggers an automatic refresh.
     */
    @Override
    public void onScrolledToTop() {
        refreshLayout.autoRefresh();
    }

    /**
     * Skipped when the top popup reports it is already scrolled, or while a load-more is in
     * progress; otherwise it jumps to the first row for linear or staggered layouts and then
     * refreshes.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (mTopPop != null && mTopPop.isScrolled()) {
            return;
        }
        if (refreshLayout == null || refreshLayout.getState() == RefreshState.Loading) {
            return;
        }
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Registers this fragment as the scroll-to-top listener and hands back the list as the view
     * whose scrolling is watched.
     */
    @Override
    public View getOverAll() {
        mList2TopListener = this;
        return recyclerView;
    }

    // The callbacks and listeners (in package unnamed) reach the fragment's state through these.

    public static BannerViewPager getViewPager(SnapShotProjectFragment fragment) {
        // Used from outside to advance or inspect the banner pager.
        return fragment.mViewPager;
    }

    public static void requestDataOf(SnapShotProjectFragment fragment, boolean isRefresh) {
        fragment.requestData(isRefresh);
    }

    /**
     * Lets the listeners and callback end the refresh and load-more animation on this layout.
     */
    public static SmartRefreshLayout getRefreshLayoutOf(SnapShotProjectFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void stopSmartOf(SnapShotProjectFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    /**
     * Returns the stored mContext field, while getContextOfFragment returns Fragment.getContext(),
     * which is null when the fragment is not attached.
     */
    public static Context getContextOf(SnapShotProjectFragment fragment) {
        return fragment.mContext;
    }

    public static Context getContextOfFragment(SnapShotProjectFragment fragment) {
        return fragment.getContext();
    }

    /**
     * Read and set from outside through the accessor below to record that the first request was
     * made.
     */
    public static boolean hasRequestedOf(SnapShotProjectFragment fragment) {
        return fragment.hasRequested;
    }

    public static void setHasRequestedOf(SnapShotProjectFragment fragment, boolean hasRequested) {
        fragment.hasRequested = hasRequested;
    }

    public static JSONObject loadCachedJsonOf(SnapShotProjectFragment fragment) {
        return fragment.loadCachedJson();
    }

    /**
     * Entry point for the request callback to bind a response in refresh or load-more mode.
     */
    public static void bindDataOf(SnapShotProjectFragment fragment, JSONObject json, boolean isRefresh) {
        fragment.bindData(json, isRefresh);
    }

    /**
     * Refills bannerList from a raw response body before the adapter is built.
     */
    public static void parseBannerOf(SnapShotProjectFragment fragment, String body) {
        fragment.parseBanner(body);
    }

    /**
     * Changes only the flag; the timer is not started or stopped until startTimer or stopTimer
     * runs.
     */
    public static void setUserVisibleFlag(SnapShotProjectFragment fragment, boolean visible) {
        fragment.userVisible = visible;
    }

    public static void startTimerOf(SnapShotProjectFragment fragment) {
        fragment.startTimer();
    }

    public static void stopTimerOf(SnapShotProjectFragment fragment) {
        fragment.stopTimer();
    }
}
