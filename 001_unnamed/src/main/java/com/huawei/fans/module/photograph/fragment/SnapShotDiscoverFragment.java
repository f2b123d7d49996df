/*
 * Shows a two-column staggered grid of snapshot posts, fetched page by page from the
 * "gethandphotofind" endpoint into a list that the adapter renders in place. requestData builds
 * the URL and hands the response to SnapShotListCallback, which is given this fragment and, like
 * the refresh and load-more listeners, reaches its private state through the static accessors at
 * the bottom, such as callApplyData. applyData filters each batch, replaces the list on refresh or
 * appends only new tids on load-more, then notifies the adapter. The first load happens once,
 * guarded by firstLoad: from onResume when the intent carries a typeid, otherwise from
 * setUserVisibleHint, which reads the disk cache when offline. initData uses the views that
 * initView looks up, so initView must run first.
 */
package com.huawei.fans.module.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.bean.photograph.RecommendBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;
import com.huawei.fans.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SnapDiscoverLoadMoreListener;
import unnamed.SnapShotListCallback;
import unnamed.SmallVideoPublishHandler;
import unnamed.SnapShotRefreshListener;
import unnamed.GetRequest;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.ScreenUtils;
import unnamed.RefreshLayout;
import unnamed.NetworkUtils;
import unnamed.CacheUtil;
import unnamed.RealNameHelper;
import unnamed.TopButtonPopup;

public class SnapShotDiscoverFragment extends BaseFragment implements TopButtonPopup.ScrollToTopListener{
    public static final int DEFAULT_TYPE = 2;
    /**
     * Key used both for the "type" argument set by the factory methods and for the int extra read
     * from the host activity's intent in onCreate.
     */
    public static final String TYPE = "type";
    /**
     * Intent extra key for typeId; a missing extra reads as 0, which selects the default feed.
     */
    public static final String TYPE_ID = "typeid";
    public RecyclerView recyclerView;
    public SmallVideoAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; applyData mutates it in place and then notifies, so it
     * must not be reassigned after setAdapter.
     */
    public List<ParseRecommenBean> mList;
    /**
     * Stays true until the first request is issued; onResume clears it on the typeId path,
     * setUserVisibleHint on the other path.
     */
    public boolean firstLoad = true;
    /**
     * Set once the first load came from setUserVisibleHint; exposed through isFromUserVisible and
     * setFromUserVisible.
     */
    public boolean fromUserVisible = false;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page index behind the load-more start offset; url() resets it to 0 on each refresh.
     */
    public int page = 0;
    public boolean cache = false;
    public TextView emptyView;
    public StaggeredGridLayoutManager layoutManager;
    public int offset = 0;
    public int position;
    public int itemWidth; // 一列的宽度，高度是根据宽度和比例算出的高度
    /**
     * Raised by an incoming event and consumed by the next onResume, which reloads and scrolls to
     * the top.
     */
    public boolean needRefresh = false;
    public boolean isLoading;
    public LinearLayout mLoadView;

    public int type;
    /**
     * Nonzero only when the host intent supplies a typeid; it switches url() to the type and
     * typeid query and lets onResume trigger the first load.
     */
    public int typeId;
    public String title;
    /**
     * 刷新监听
     */
    private void initListener() {
        // Both listeners receive this fragment so they can call back into it.
        SnapShotDiscoverFragment.this.refreshLayout.setOnLoadMoreListener(new SnapDiscoverLoadMoreListener(this));
        SnapShotDiscoverFragment.this.refreshLayout.setOnRefreshListener(new SnapShotRefreshListener(this));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment SnapShotDiscoverFragment.
     */
    public static SnapShotDiscoverFragment newInstance(String type) {
        SnapShotDiscoverFragment fragment = new SnapShotDiscoverFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position goes into the arguments; onCreate reads it back, and onCreateView stores it as
     * the root view's tag.
     */
    public static SnapShotDiscoverFragment newInstanceWithPosition(String type, int position) {
        SnapShotDiscoverFragment fragment = new SnapShotDiscoverFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snap_discover;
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
        // Both values come from the host activity's intent, not from the fragment arguments, so
        // each fragment in the same activity gets the same type and typeid.
        typeId = mActivity.getIntent().getIntExtra(TYPE_ID, 0);
        type = mActivity.getIntent().getIntExtra(TYPE, 0);

        Bundle bundle = getArguments();
        if (bundle != null){
            position = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        // The tag is the position from the arguments, or 0 when no arguments were set.
        mView.setTag(position);
        return mView;
    }

    @Override
    public void initData() {
        // Listeners and adapter come first; computItemWidth must run before any data goes through
        // convertToParseBeans, which scales every item to itemWidth.
        initListener();
        setAdapter();
        // 预先计算好宽度
        computItemWidth();
        if (typeId != 0) {
            initActionBar();
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) $(R.id.recyView);
        refreshLayout = (SmartRefreshLayout) $(R.id.srlView);
        emptyView = (TextView) $(R.id.data_empty_tv);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request still running for this fragment, because requestData tags each one
        // with the fragment.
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
    public int initTitle() {
        return 0;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_snap_discover);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // Only two event codes are handled: one marks the list for a reload on the next onResume,
        // the other passes a BlogPraiseInfo to the adapter's praise update. Any other code is
        // ignored.
        switch (event.getCode()) {
            case 1064968:
                needRefresh = true;
                break;
            case 1065473:
                if (mAdapter != null) {
                    BlogPraiseInfo info = (BlogPraiseInfo) event.getData();
                    mAdapter.updatePraise(info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the hosting activity.
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh requested by an event only runs after the first load, so the two never start
        // together.
        if (!firstLoad && needRefresh) {
            needRefresh = false;
            requestData(true);
            recyclerView.scrollToPosition(0);
        }
        // With a typeid the first load starts from onResume; without one, it waits for
        // setUserVisibleHint.
        if (typeId != 0) {
            if (firstLoad) {
                requestData(true);
                firstLoad = false;
            }
        }
    }

    @Override
    public void initActionBar() {
    }

    /**
     * Builds the page URL with 20 items per page: a refresh asks for start=1, and a load-more asks
     * for start = 20 + 20 * page + 1, so page 0 gives start=21 and page 1 gives start=41.
     */
    private String url(boolean isRefresh) {
        String Url;
        if (isRefresh) {
            // Resetting page here means a load-more after a refresh counts again from page 0.
            page = 0;
            if (typeId != 0) {
                Url = UrlConfig.buildUrl("gethandphotofind") + "&type="+type+"&start=1&num=20&typeid=" + typeId;
            } else {
                // Without a typeid the query pins type=2 and leaves out typeid.
                Url = UrlConfig.buildUrl("gethandphotofind") + "&type=2&start=1&num=20";
            }
        } else {
            if (typeId != 0) {
                Url = UrlConfig.buildUrl("gethandphotofind") + "&type="+type+"&start=" + (20 + 20 * page + 1) + "&num=20&typeid=" + typeId;
            } else {
                Url = UrlConfig.buildUrl("gethandphotofind") + "&type=2&start=" + (20 + 20 * page + 1) + "&num=20";
            }
        }
        return Url;
    }

    /**
     * Reads the cached RecommendBean for the snapshot tab; an IOException is only printed, so the
     * method returns null.
     */
    private RecommendBean getCommendCache() {
        RecommendBean bean = null;
        try {
            bean = CacheUtil.readCache(mActivity, "snapshot_project", "snapshot_tab", 2, RecommendBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    private void requestData(boolean isRefresh) {
        // The refresh-start event is posted before the network check, so it goes out even when the
        // request is never sent.
        Event<Integer> refreshStartEvent =
                new Event<>(1069093);
        BusFactory.getBus().post(refreshStartEvent);

        // 检测网络
        if (!NetworkUtils.isConnected()) {
            // When offline, the refresh animation is stopped and a toast is shown, and the list
            // stays as it was.
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.net_no_available);
            return;
        }

        String url = url(isRefresh);
        GetRequest request = HttpRequest2.get(url);
        // The tag lets onDestroyView cancel this request along with the others.
        request.tag(SnapShotDiscoverFragment.this);
        request.execute(new SnapShotListCallback(this, isRefresh));
    }

    /**
     * 计算一列的宽度
     */
    private void computItemWidth() {
        // Splits the screen width, less both side margins and one gap, into two columns; for
        // example 1080 px wide with 30 px margins and a 20 px gap gives (1080 - 30 - 30 - 20) / 2
        // = 500.
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        final int widthPx = dm.widthPixels;
        int left = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int right = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        // 间隙
        int dividerPx = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        // 计算一列的宽度 （分了两列）
        itemWidth = (int) ((widthPx - left - right - dividerPx * 1) / 2.0);
    }

    private void setAdapter() {
        // init
        mList = new ArrayList<>();
        mAdapter = new SmallVideoAdapter(mActivity, mList);
        // Two vertical columns, matching the two-column width from computItemWidth.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置adapter
        recyclerView.addItemDecoration(new SpacesItemDecoration(mActivity, 8, false));
        recyclerView.setAdapter(mAdapter);

        // With no item animator, the notifications in applyData redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 使用【RecommendBean】更新视图
     *
     * @param result 详见【RecommendBean】
     * @param isRefresh 是否是刷新
     */
    private void applyData(List<ParseRecommenBean> result, boolean isRefresh) {
        // Entries without an image or size are dropped first, and a null result becomes an empty
        // list, so the refresh branch never adds null.
        result = filterValid(result);
        boolean needLoad = false;
        int added = 0;
        if (mList != null) {
            if (!isRefresh) {
                //请求加载更多
                if (result != null && result.size() > 0) {
                    // Holds the size before merging so the count of appended items can be derived
                    // afterwards.
                    added = mList.size();
                    //服务端数据全部重复时，加载下一页
                    needLoad = true;
                    for (ParseRecommenBean bean : result) {
                        boolean isSame = false;
                        for (ParseRecommenBean recommenBean : mList) {
                            // Duplicates are matched by tid alone, against the whole current list,
                            // so each new item costs one pass over the list.
                            boolean sameId = bean.getTid().equals(recommenBean.getTid());
                            if (sameId) {
                                isSame = true;
                                break;
                            }
                        }
                        if (!isSame) {
                            mList.add(bean);
                            needLoad = false;
                        }

                    }

                    // For example, a list of 10 that grows to 13 gives added = 3.
                    added = mList.size() - added;
                } else {
                    //页数已全部加载完，提示用户没有更多数据，停止刷新动画
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    // An empty load-more page ends here, before the adapter or the loading views
                    // are touched.
                    return;
                }
            } else {
                // A refresh replaces the whole list with the filtered batch, with no tid check.
                mList.clear();
                mList.addAll(result);
            }
        }
        if (needLoad) {
            // Asks for the next page at once instead of drawing an unchanged list; the same check
            // runs on every page that comes back.
            requestData(false);
            return;
        }
        if (mList != null && !isRefresh) {
            //请求加载更多
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - added, added);
        } else if (mList != null && isRefresh) {
            //刷新
            mAdapter.notifyDataSetChanged();
        }
        // The grid is shown and the loading layout hidden only after data has been applied.
        refreshLayout.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * 去除封面图片为空，或无效的数据
     *
     * @param result 列表数据
     */
    public List<ParseRecommenBean> filterValid(List<ParseRecommenBean> result) {
        if (result != null) {
            // Removes items in place with the iterator, so the caller's list is itself changed and
            // returned.
            Iterator<ParseRecommenBean> iterator = result.iterator();
            while (iterator.hasNext()) {
                ParseRecommenBean bean = iterator.next();
                // An entry is dropped if its height or width is zero or less, or its image URL is
                // null or empty.
                if (bean.getHeight() <= 0 || bean.getWidth() <= 0 || bean.getImgurl() == null
                        || bean.getImgurl().equalsIgnoreCase("")) {
                    //过滤掉封面不存在的帖子
                    iterator.remove();
                }
            }
        } else {
            // A null input becomes a new empty list, so callers always get a non-null list back.
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 发布随手拍，需要时先经过校验
     */
    private void startPublish(View view, boolean needCheck) {
        // With needCheck, publishing goes through RealNameHelper and SmallVideoPublishHandler.
        // Without it, the snapshot editor opens directly.
        if (needCheck) {
            RealNameHelper.runWithDisabledView(this, new SmallVideoPublishHandler(this, this), view);
        } else {
            startActivity(BlogPublishActivity.newPublishIntent(getContext(), PublishType.Type.MODE_SNAPSHOT, null, getEventTag()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            firstLoad = false;
            fromUserVisible = true;
            if (NetworkUtils.isConnected()) {
                requestData(true);
            } else {
                // Offline, the cached page is shown as a refresh; convertToParseBeans may return
                // null, which filterValid turns into an empty list.
                applyData(convertToParseBeans(getCommendCache()), true);
            }
        }
    }

    /**
     * Flattens a RecommendBean into one list: activity entries first, marked as activities, then
     * regular entries, each scaled to the column width.
     */
    public List<ParseRecommenBean> convertToParseBeans(RecommendBean result) {
        List<ParseRecommenBean> parseRecBeans = new ArrayList<>();
        // Both a missing bean and a result field of "0" give null rather than an empty list.
        if (result == null) {
            return null;
        }
        if ("0".equals(result.getResult())) {
            return null;
        }
        if (result.getActivity_list() != null && result.getActivity_list().size() > 0) {
            for (int i = 0; i < result.getActivity_list().size(); i++) {
                ParseRecommenBean bean = new ParseRecommenBean();
                bean.setIsacitvity(true);
                bean.setSubject(result.getActivity_list().get(i).getSubject());
                bean.setImgurl(result.getActivity_list().get(i).getImgurl());
                bean.setAvatar(result.getActivity_list().get(i).getAvatar());
                bean.setUid(result.getActivity_list().get(i).getUid());
                bean.setTid(result.getActivity_list().get(i).getTid());
                bean.setMultigraph(result.getActivity_list().get(i).getMultigraph());
                bean.setPerfect(result.getActivity_list().get(i).getPerfect());
                bean.setColor(result.getActivity_list().get(i).getColor());
                bean.setIshandphoto(result.getActivity_list().get(i).getIshandphoto());
                bean.setDateline(result.getActivity_list().get(i).getDateline());
                bean.setIsself(result.getActivity_list().get(i).isIsself());
                bean.setFollow(result.getActivity_list().get(i).isFollow());
                bean.setUsername(result.getActivity_list().get(i).getUsername());
                bean.setViews(result.getActivity_list().get(i).getViews());
                bean.setPoststatus(result.getActivity_list().get(i).getPoststatus());
                bean.setReport(result.getActivity_list().get(i).getReport());
                bean.setMytype(result.getActivity_list().get(i).getMytype());
                bean.setThreadurl(result.getActivity_list().get(i).getThreadurl());
                bean.setPraised(result.getActivity_list().get(i).isPraised());
                bean.setIsVGroup(result.getActivity_list().get(i).getIsVGroup());
                bean.setGroupname(result.getActivity_list().get(i).getGroupname());
                // Width and height arrive as strings; Integer.parseInt throws
                // NumberFormatException if either is not a number.
                int width = Integer.parseInt(result.getActivity_list().get(i).getWidth());
                int height = Integer.parseInt(result.getActivity_list().get(i).getHeight());
                // A width of 0 skips scaling, which also avoids dividing by zero. Otherwise the
                // height keeps the aspect ratio: with itemWidth 500, a 1000 x 1500 image gets
                // proportion 0.5 and height 750.
                if (width != 0) {
                    int reallyWidth = itemWidth;
                    bean.setWidth(reallyWidth);
                    // 根据比例算出高度
                    float proportion = reallyWidth / (float)width;
                    int reallyHeight = (int) (proportion * height);
                    bean.setHeight(reallyHeight);
                }
                parseRecBeans.add(bean);
            }
        }
        // Regular entries get the same copy and scaling as activity entries, except that
        // isacitvity is false and ishandphoto is not copied.
        if (result.getList() != null && result.getList().size() > 0) {
            for (int i = 0; i < result.getList().size(); i++) {
                ParseRecommenBean bean = new ParseRecommenBean();
                bean.setIsacitvity(false);
                bean.setSubject(result.getList().get(i).getSubject());
                bean.setImgurl(result.getList().get(i).getImgurl());
                bean.setAvatar(result.getList().get(i).getAvatar());
                bean.setUid(result.getList().get(i).getUid());
                bean.setTid(result.getList().get(i).getTid());
                bean.setMultigraph(result.getList().get(i).getMultigraph());
                bean.setPerfect(result.getList().get(i).getPerfect());
                bean.setColor(result.getList().get(i).getColor());
                bean.setDateline(result.getList().get(i).getDateline());
                bean.setIsself(result.getList().get(i).isIsself());
                bean.setFollow(result.getList().get(i).isFollow());
                bean.setUsername(result.getList().get(i).getUsername());
                bean.setViews(result.getList().get(i).getViews());
                bean.setPoststatus(result.getList().get(i).getPoststatus());
                bean.setReport(result.getList().get(i).getReport());
                bean.setMytype(result.getList().get(i).getMytype());
                bean.setThreadurl(result.getList().get(i).getThreadurl());
                bean.setPraised(result.getList().get(i).isPraised());
                bean.setIsVGroup(result.getList().get(i).getIsVGroup());
                bean.setGroupname(result.getList().get(i).getGroupname());
                int width = Integer.parseInt(result.getList().get(i).getWidth());
                int height = Integer.parseInt(result.getList().get(i).getHeight());
                if (width != 0) {
                    int reallyWidth = itemWidth;
                    bean.setWidth(reallyWidth);
                    // 根据比例算出高度
                    float proportion = reallyWidth / (float) width;
                    int reallyHeight = (int) (proportion * height);
                    bean.setHeight(reallyHeight);
                }
                parseRecBeans.add(bean);
            }
        }
        return parseRecBeans;
    }

    @Override
    public void onScrolledToTop() {
        // Scrolling to the top triggers a full refresh through the refresh listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public View getOverAll() {
        // Registers this fragment as the scroll-to-top listener and gives back the grid as the
        // view the popup tracks.
        mList2TopListener = this;
        return recyclerView;
    }

    @Override
    public int getSkewX() {
        // Offsets converted from dp to pixels for the current screen density.
        return ScreenUtils.dpToPx(mContext, 69.0F);
    }

    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 158.0F);
    }

    // 供外部回调类访问
    public static void callRequestData(SnapShotDiscoverFragment fragment, boolean isRefresh) {
        fragment.requestData(isRefresh);
    }

    public static Activity activityOf(SnapShotDiscoverFragment fragment) {
        return fragment.mActivity;
    }

    public static LinearLayout loadViewOf(SnapShotDiscoverFragment fragment) {
        return fragment.mLoadView;
    }

    public static Context contextOf(SnapShotDiscoverFragment fragment) {
        return fragment.mContext;
    }

    public static boolean isFromUserVisible(SnapShotDiscoverFragment fragment) {
        return fragment.fromUserVisible;
    }

    public static RecommendBean callGetCommendCache(SnapShotDiscoverFragment fragment) {
        return fragment.getCommendCache();
    }

    public static SmartRefreshLayout refreshLayoutOf(SnapShotDiscoverFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Same effect as callStopSmart: both forward to stopSmart.
     */
    public static void finishSmart(SnapShotDiscoverFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static void callStopSmart(SnapShotDiscoverFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    /**
     * Returns the value it just stored, so a caller can set and test it in one expression.
     */
    public static boolean setFromUserVisible(SnapShotDiscoverFragment fragment, boolean value) {
        fragment.fromUserVisible = value;
        return value;
    }

    /**
     * The list is passed on unchecked, so its elements must be ParseRecommenBean, or filterValid
     * fails when it reads them.
     */
    public static void callApplyData(SnapShotDiscoverFragment fragment, List list, boolean isRefresh) {
        fragment.applyData(list, isRefresh);
    }
}
