/*
 * Shows a two-column staggered grid of short-video entries loaded page by page from the
 * "getvideoshowlist" endpoint, with pull-to-refresh and load-more. A request posts an event on the
 * bus, checks the network, builds a paged URL and hands the response to a SmallVideoListCallback
 * that holds this fragment and the refresh flag. showVideoList filters invalid entries, drops
 * duplicates by tid when paging, and notifies the adapter, which shares mList. The first load runs
 * once, from whichever of onResume or setUserVisibleHint comes first, guarded by isFirstLoad; when
 * offline, the visible-hint path falls back to a cached snapshot. The static methods at the end
 * expose private steps and fields to the listener and callback objects.
 */
package com.huawei.fans.module.smallvideolist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;
import com.huawei.fans.module.smallvideolist.bean.SmallVideoListBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CacheUtil;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.RealNameHelper;
import unnamed.RefreshState;
import unnamed.ScreenUtils;
import unnamed.SmallVideoListCallback;
import unnamed.SmallVideoLoadListener;
import unnamed.SmallVideoPublishHandler;
import unnamed.SmallVideoRefreshListener;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;
import unnamed.UrlConfig;

/**
 * 小视频瀑布流列表
 */
public class SmallVideoListFragment extends TabClickRefreshChildFragment  implements TopButtonPopup.ScrollToTopListener {

    /**
     * Keys for extras that onCreate reads from the host activity's intent, not from the fragment
     * arguments.
     */
    public static final String TYPE_ID = "typeid";
    public static final String TYPE = "type";
    /**
     * Size of the first page; load-more offsets begin after these items.
     */
    public static final int M_INIT_LOAD_NUM = 20;

    /**
     * Number of items requested by each load-more.
     */
    public static final int M_LOAD_NUM_ONCE = 20;

    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;
    public int position;
    public int typeId;
    public String title;
    public int type;
    /**
     * True until the first request; both onResume and setUserVisibleHint clear it, so only one of
     * them starts the initial load.
     */
    public boolean isFirstLoad = true;
    /**
     * Set when setUserVisibleHint performs the initial load; outside code can also change it
     * through setUserVisible.
     */
    public boolean isUserVisible = false;
    /**
     * Zero-based load-more page counter used to compute the start offset; buildVideoListUrl resets
     * it to 0 on refresh.
     */
    public int pageIndex = 0;
    public boolean cache = false;
    public int loadedCount = 0;
    /**
     * Pixel width of one grid column, set by calculateItemWidth and used by parseVideoList to
     * scale each item's height.
     */
    public int itemWidth;
    /**
     * Set by receiveEvent and consumed by onResume, which then reloads from the top.
     */
    public boolean needRefresh = false;
    public boolean isLoadingMore;
    public LinearLayout mLoadView;
    /**
     * The same list instance is given to the adapter, so showVideoList changes it in place rather
     * than replacing it.
     */
    public List<ParseRecommenBean> mList;
    public SmallVideoAdapter mAdapter;
    public StaggeredGridLayoutManager layoutManager;
    public static final int SPAN_COUNT = 2;//瀑布流一行的列数

    /**
     * The bundle is empty, so onCreate finds no "position" and position stays 0.
     */
    public static SmallVideoListFragment newInstance() {
        SmallVideoListFragment fragment = new SmallVideoListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化RefreshLayout的事件监听
     */
    private void initRefreshListeners() {

        // Both listeners keep this fragment and drive loading through the static accessors at the
        // end of the class.
        refreshLayout.setOnLoadMoreListener(new SmallVideoLoadListener(this));
        refreshLayout.setOnRefreshListener(new SmallVideoRefreshListener(this));
    }

    /**
     * 构建视频列表的URL.
     *
     * @param isRefresh 是否刷新
     * @return URL
     */
    private String buildVideoListUrl(boolean isRefresh) {
        // Refresh resets pageIndex and asks for items starting at 1, count 20. Load-more starts at
        // pageIndex*20+20+1: pageIndex 0 gives start 21, and pageIndex 2 gives start 61, each with
        // num 20.
        String url = null;
        if (isRefresh) {
            pageIndex = 0;
            url = UrlConfig.getUrl("getvideoshowlist") + "&start=" + (1) + "&num=" + M_INIT_LOAD_NUM;
        } else {
            url = UrlConfig.getUrl("getvideoshowlist")
                    + "&start=" + (pageIndex * M_LOAD_NUM_ONCE + M_INIT_LOAD_NUM + 1) + "&num="
                    + M_LOAD_NUM_ONCE;
        }
        Logger5.i(url);
        return url;
    }


    /**
     * 从缓存文件读取小视频列表.
     *
     * @return 缓存的列表，读取失败时为null
     */
    private SmallVideoListBean readSnapshotBean() {
        // Returns null when the cache read throws IOException; parseVideoList turns a null bean
        // into a null list.
        SmallVideoListBean bean = null;
        try {
            bean = CacheUtil.readCache(mActivity, "snapshot_project",
                    "snapshot_tab", 2, SmallVideoListBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 发送视频请求.
     *
     * @param isRefresh 刷新
     */
    private void requestVideoList(final boolean isRefresh) {
        // Event code 1069093 is posted before every request, including when the device turns out
        // to be offline.
        Event event=new Event<>(1069093);
        BusFactory.getBus().post(event);
        // Offline: the refresh or load animation is stopped and a toast is shown, and no request
        // is sent.
        if (!NetworkUtils.isConnected()) {
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // Tagging with this fragment lets onDestroyView cancel outstanding requests through
        // cancelTag.
        HttpRequest2.get(buildVideoListUrl(isRefresh))
                .tag(this)
                .execute(new SmallVideoListCallback(this, isRefresh));


    }

    /**
     * 根据屏幕大小动态计算图片控件宽度.
     */
    private void calculateItemWidth() {
        Resources resources = mContext.getResources();
        resources.getDisplayMetrics();
        int leftMargin = (int) resources.getDimension(R.dimen.video_layout_margin_left);
        int rightMargin = (int) resources.getDimension(R.dimen.video_layout_margin_left);
        int horizontalSpace = (int) resources.getDimension(
                R.dimen.video_layout_horizontal_space);
        // Column width is the content width minus both margins and the gaps between columns, split
        // into SPAN_COUNT columns; for example (1080 - 16 - 16 - 8*1) / 2 = 520 px.
        itemWidth = (int) ((ScreenUtils.getContentWidth(mContext) - leftMargin
                - rightMargin - horizontalSpace * (SPAN_COUNT - 1)) / (double) SPAN_COUNT);
    }


    private void initRecyclerView() {
        // A new empty list is created each time initData runs, so the adapter always starts empty.
        mList = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPraised(false);
        }

        mAdapter = new SmallVideoAdapter(mActivity, mList);
        layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);


        recyclerView.setLayoutManager(layoutManager);

        // Adds the spacing between grid cells, with 6 passed as the spacing value.
        recyclerView.addItemDecoration(new SpacesItemDecoration(mActivity, 6, false));

        recyclerView.setAdapter(mAdapter);
        // Without an item animator, adapter notifications redraw items without the default
        // animations.
        recyclerView.setItemAnimator(null);

    }

    /**
     * 展示视频列表.
     *
     * @param imgList   列表信息
     * @param isRefresh 是否刷新
     */
    private void showVideoList(List<ParseRecommenBean> imgList, boolean isRefresh) {
        // addCount and allRepeat only matter on the paging path; the refresh path leaves them at 0
        // and false.
        int addCount = 0;
        boolean allRepeat = false;

        // filterValidImages never returns null; a null input becomes an empty list.
        List<ParseRecommenBean> filterList = filterValidImages(imgList);
        if (mList != null) {
            if (!isRefresh) {
                if (filterList != null && filterList.size() > 0) {
                    //  分页时，不对数据源进行清空操作
                    int currentotalCount = mList.size();
                    allRepeat = true;
                    for (ParseRecommenBean filterResultBean : filterList) {
                        boolean isRepeat = false;
                        for (ParseRecommenBean presenBean : mList
                        ) {
                            if (filterResultBean.getTid().equals(presenBean.getTid())) {
                                isRepeat = true;
                            }
                        }
                        if (!isRepeat) {
                            mList.add(filterResultBean);
                            allRepeat = false;
                        }
                    }

                    addCount = mList.size() - currentotalCount;
                } else {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    return;
                }
            } else {
                // Refresh replaces the contents of the same list instance, so the adapter keeps
                // its reference.
                mList.clear();
                mList.addAll(filterList);
            }
        }

        if (allRepeat) {
            //  无需更新界面，继续请求下一页
            Logger5.e("+++全部重复");
            // When every entry on a page was a duplicate, another load-more request is issued
            // instead of updating the view.
            requestVideoList(false);

            return;
        }

        // Refresh redraws everything; paging inserts only the new range. For example, old size 20
        // plus 5 new items inserts 5 items at position 20.
        if (mList == null || isRefresh) {

            if (mList != null && isRefresh) {
                mAdapter.notifyDataSetChanged();

            }

        } else {

            mAdapter.notifyItemRangeInserted(mList.size() - addCount, addCount);
        }

        // The list is revealed and the loading view hidden only after data has been applied.
        refreshLayout.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);

    }

    /**
     * 需要校验时先经校验再发布，否则直接打开发布页.
     */
    private void startPublish(View view, boolean needVerify) {
        // With verification, the view and a SmallVideoPublishHandler go to RealNameHelper; without
        // it, the publish screen opens directly in snapshot mode with this page's event tag.
        if (needVerify) {
            RealNameHelper.runWithDisabledView(this, new SmallVideoPublishHandler(this, this), view);
        } else {
            startActivity(BlogPublishActivity.newPublishIntent(getContext(), PublishType.Type.MODE_SNAPSHOT, null,
                    getEventTag()));
        }
    }

    @Override
    public View getOverAll() {
        // Registers this fragment as the scroll-to-top listener when the base class asks for the
        // scrollable view.
        mList2TopListener = this;
        return recyclerView;
    }

    @Override
    public void onScrolledToTop() {
        // Reaching the top through the popup starts a refresh automatically.
        refreshLayout.autoRefresh();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Runs only when there is no top popup or it reports no scroll, and never while a
        // load-more is in progress. Then it jumps to the first item, ends any load-more, and
        // starts a refresh. initRecyclerView installs a StaggeredGridLayoutManager, so the second
        // branch is the one taken here.
        if (mTopPop == null || !mTopPop.isScrolled()) {
            if (refreshLayout != null) {
                if (refreshLayout.getState() != RefreshState.Loading) {
                    if (recyclerView != null) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.autoRefresh();
                }
            }
        }

    }

    @Override
    public String getPageName() {
        return mContext.getResources().getString(R.string.text_smallvideo_title);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_small_video;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        recyclerView = $(R.id.recyView);
        refreshLayout = $(R.id.srlView);
        emptyImage = $(R.id.data_empty_tv);
        mLoadView = $(R.id.ll_loading_progress_layout);
        ScreenUtils.setCurvedSurfacePadding(recyclerView);
    }

    @Override
    public void initData() {

        // Order matters: the listeners need refreshLayout from initView, and itemWidth must be set
        // before parseVideoList scales any item. initActionBar is empty in this class.
        initRefreshListeners();
        initRecyclerView();
        calculateItemWidth();

        if (typeId != 0) {
            initActionBar();
        }
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getSkewX() {
        // Both offsets are given in dp and converted to pixels for the current screen density.
        return ScreenUtils.dpToPx(mContext, 69.0F);
    }

    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 158.0F);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "position" is absent.
            position = bundle.getInt("position");
        }
        // Both values default to 0 when the activity intent lacks the extra; a non-zero typeId
        // makes initData call initActionBar.
        typeId = mActivity.getIntent().getIntExtra(TYPE_ID, 0);
        type = mActivity.getIntent().getIntExtra(TYPE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the tab position read in onCreate.
        view.setTag(position);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment, so their callbacks do not run against a
        // destroyed view hierarchy.
        HttpRequest2.getInstance().cancelTag(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the host activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // Event code 1064968 only marks the list as stale; the reload waits for the next onResume.
        if (event.getCode() == 1064968) {
            Logger5.e("dev 收到了Event");
           needRefresh=true;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, a pending refresh reloads the first page and scrolls to the top.
        if (!isFirstLoad ) {
            if (needRefresh){
                needRefresh=false;
                requestVideoList(true);
                recyclerView.scrollToPosition(0);
            }


        }
        // This is skipped if setUserVisibleHint already made the first load, which prevents a
        // duplicate initial request.
        if (isFirstLoad) {

            requestVideoList(true);

            isFirstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger5.e("dev Discover" + isVisibleToUser);
        // The first time the page becomes visible it loads from the network, or shows the cached
        // snapshot when offline. If the cache read or parse yields null, showVideoList receives an
        // empty list and the grid is cleared.
        if (isVisibleToUser) {
            if (isFirstLoad) {
                isFirstLoad = false;
                isUserVisible = true;

                if (NetworkUtils.isConnected()) {

                    requestVideoList(true);

                } else {
                    SmallVideoListBean bean = readSnapshotBean();
                    List<ParseRecommenBean> imageList;
                    imageList = parseVideoList(bean);
                    showVideoList(imageList, true);
                }
            }
        }
    }

    /**
     * 过滤图片宽高都0，或结果是错误的数据，避免出现，只有小标题，图片却是空的现象
     */
    public List<ParseRecommenBean> filterValidImages(List<ParseRecommenBean> imgList) {
        // Removes entries from the caller's list in place. An entry is kept only if its width and
        // height are both positive and it has a non-empty imgurl; for example, an entry with
        // imgurl "" is dropped.
        if (imgList != null) {
            Iterator<ParseRecommenBean> iter = imgList.iterator();

            while (iter.hasNext()) {

                ParseRecommenBean imageBean = iter.next();

                if (!(imageBean.getHeight() > 0 && imageBean.getWidth() > 0) || imageBean.getImgurl() == null || imageBean.getImgurl().equalsIgnoreCase("")) {
                    iter.remove();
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
     * 将视频列表bean解析为展示用列表.
     *
     * @param videoListBean 视频列表bean
     * @return 展示用列表
     */
    public List<ParseRecommenBean> parseVideoList(SmallVideoListBean videoListBean) {
        // Returns null for a null bean or a result of "0"; otherwise it returns a list, which is
        // empty when videolist is missing or empty.
        List<ParseRecommenBean> imgList = new ArrayList<ParseRecommenBean>();
        if (videoListBean == null) {
            Logger5.e("parseJsonResult jsonImageList null ");
            return null;
        }
        if ("0".equals(videoListBean.getResult())) {
            Logger5.e("parseImageJsonResult jsonImageList error type " + 2);
            return null;
        }
        Logger5.e("parseImageJsonResult jsonImageList OK type " + 2);
        if (videoListBean.getVideolist() != null && videoListBean.getVideolist().size() > 0) {
            for (int i = 0; i < videoListBean.getVideolist().size(); i++) {
                ParseRecommenBean bean = new ParseRecommenBean();
                bean.setIsacitvity(true);
                // isvip is mapped to 1 or 0 for the V-group flag.
                if (videoListBean.getVideolist().get(i).isIsvip()) {

                    bean.setIsVGroup(1);
                } else {
                    bean.setIsVGroup(0);
                }
                bean.setPerfect(videoListBean.getVideolist().get(i).getLikes());
                bean.setUsername(videoListBean.getVideolist().get(i).getAuthor());
                bean.setSubject(videoListBean.getVideolist().get(i).getSubject());
                // An empty server image URL is stored as "", which filterValidImages later
                // rejects.
                if (StringUtils.isEmpty(videoListBean.getVideolist().get(i).getImgurl())) {
                    bean.setImgurl("");
                } else {
                    bean.setImgurl(videoListBean.getVideolist().get(i).getImgurl());
                }
                bean.setAvatar(videoListBean.getVideolist().get(i).getHeadimg());
                bean.setUid(videoListBean.getVideolist().get(i).getUid());
                bean.setTid(videoListBean.getVideolist().get(i).getTid());

                // When the server reports 0 for a dimension, 2000 x 1260 is used instead. Each
                // size is scaled to the column width: itemWidth 520 gives a rate of 0.26 and a
                // height of (int) 327.6 = 327.
                int width = 2000;
                int height = 1260;
                if (videoListBean.getVideolist().get(i).getImgurlwidth() == 0) {

                } else {
                    width = videoListBean.getVideolist().get(i).getImgurlwidth();
                }

                if (videoListBean.getVideolist().get(i).getImgurlheight() == 0) {

                } else {
                    height = videoListBean.getVideolist().get(i).getImgurlheight();
                }

                if (width != 0) {
                    // If itemWidth is still 0, the width and height become 0 and filterValidImages
                    // removes the item.
                    int newWidth = itemWidth;
                    float rate = (float) newWidth / width;
                    int newHeight = (int) (height * rate);
                    bean.setWidth(newWidth);
                    bean.setHeight(newHeight);

                }
                imgList.add(bean);
            }

        }
        return imgList;
    }



    // The callbacks and listeners (in package unnamed) reach the screen's state and steps through these.

    public static void requestVideoListFor(SmallVideoListFragment fragment, boolean isRefresh) {
        fragment.requestVideoList(isRefresh);
    }

    /**
     * Applies parsed entries through the same filtering and dedup path as network results.
     */
    public static void showVideoListFor(SmallVideoListFragment fragment, List<ParseRecommenBean> list, boolean isRefresh) {
        fragment.showVideoList(list, isRefresh);
    }

    public static Context getHostContext(SmallVideoListFragment fragment) {
        return fragment.mContext;
    }

    public static Activity getHostActivity(SmallVideoListFragment fragment) {
        return fragment.mActivity;
    }

    public static SmartRefreshLayout getRefreshLayout(SmallVideoListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static LinearLayout getLoadLayout(SmallVideoListFragment fragment) {
        return fragment.mLoadView;
    }

    /**
     * Read and write access to isUserVisible for the callback and listeners.
     */
    public static boolean isUserVisibleFor(SmallVideoListFragment fragment) {
        return fragment.isUserVisible;
    }

    public static void setUserVisible(SmallVideoListFragment fragment, boolean visible) {
        fragment.isUserVisible = visible;
    }

    /**
     * Gives outside code the cached snapshot, or null when the read failed.
     */
    public static SmallVideoListBean getSnapshotBean(SmallVideoListFragment fragment) {
        return fragment.readSnapshotBean();
    }

    /**
     * Both stop methods call stopSmart on the layout they are given.
     */
    public static void stopRefreshing(SmallVideoListFragment fragment, SmartRefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static void stopLoadingRefresh(SmallVideoListFragment fragment, SmartRefreshLayout layout) {
        fragment.stopSmart(layout);
    }
}
