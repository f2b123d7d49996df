/*
 * Shows one forum plate: a thread list with three sort modes, topic-type filter chips, follow and
 * join actions, sharing and publishing. Each PlateDataMode instance caches the details and next
 * offset for its own sort, so switching to a mode that already holds threads only redraws the
 * adapter. Loading starts in initData, a refresh or an event, goes through loadPlateData and
 * details to CircleApi.getForumDisplay with a ForumPageLoadCallback, and the static
 * onPlate...Loaded bridges expose the private merge and apply steps for those results. The
 * fragment is itself the TabProvider that both adapters read through the fourCallback proxy, and
 * an event-bus event installs the tab provider that supplies topic types and the selected
 * position. onCreate reads the arguments before onCreateView, whose initView must run before
 * initTop and before any refresh or chip call.
 */
package com.huawei.fans.module.forum.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.adapter.ForumListDetailsAdapter;
import com.huawei.fans.module.forum.adapter.PlateListAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.parser.PlateDataMode;
import com.huawei.fans.module.forum.popup.ForumDetailPopupWindow;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.view.refresh.footer.NullRefreshFooter;
import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppBarDragCallback;
import unnamed.DetailsScrollListener;
import unnamed.SortPopupCallback;
import unnamed.StringUtils;
import unnamed.PublishCheckCallback;
import unnamed.FavoriteCallback;
import unnamed.DebouncedClickListener;
import unnamed.UnfollowPlateCallback;
import unnamed.ForumPageCallback;
import unnamed.TabProvider;
import unnamed.UrlUtils;
import unnamed.OnPopupItemClickListener;
import unnamed.PopupUtil;
import unnamed.ScreenUtils;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import androidx.annotation.NonNull;
import unnamed.TrackHelper;
import unnamed.ArrayUtils2;
import unnamed.NetworkUtils2;
import unnamed.CircleApi;
import unnamed.FansPreferences;
import unnamed.ForumPageLoadCallback;
import unnamed.RealNameHelper;
import unnamed.TopButtonPopup;
import unnamed.ShareItemProvider;
import unnamed.SelectorClickListener;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.EventListener;
import unnamed.ExpandSelectorsClickListener;
import unnamed.DialogUtils;
import unnamed.SingleClickListener;
import unnamed.ViewUtils;
import unnamed.ForumLayoutListener;
import unnamed.AnalyticsHelper;
import unnamed.ForumPageClickListener;
import unnamed.DensityUtils;

/**
 * 板块详情Fragment
 */
@SuppressLint("ValidFragment")
public class ForumPageFragment extends TabClickRefreshChildFragment implements TabProvider, OnRefreshLoadMoreListener, TopButtonPopup.ScrollToTopListener {
    // 精华
    public final PlateDataMode PLATE_TYPE_SELECTION = new PlateDataMode("stamp");

    // 最后回复
    public final PlateDataMode PLATE_TYPE_LAST_POST = new PlateDataMode("lastpost");

    // 最新
    public final PlateDataMode PLATE_TYPE_NEW = new PlateDataMode("dateline");
    /**
     * 当前排序模式
     */
    public PlateDataMode mPlateDataMode = PLATE_TYPE_LAST_POST;

    /**
     * Rebuilt by applyTopicTypes from the response's thread classes, with an "all" entry inserted
     * at index 0; getSelectedPosition searches it to find the selected filter.
     */
    public List<TopicTypeInfo> allTopicTypes = new ArrayList<>();

    /**
     * Renders the thread list in mRecycler; setShowAllBlogs, setShowAllSubforums and onTabSelected
     * call refreshItems on it, so initView must have created it first.
     */
    public ForumListDetailsAdapter detailsAdapter;

    /**
     * Copied from every accepted topic-type result, even one for a sort mode that is not current,
     * because applyTopicTypes sets it before its mode check.
     */
    public boolean requiredClass = true;

    public static final String EXTRA_PLATE_NAME = "key_plate_name";

    public static final String EXTRA_PLATE_ID = "key_plate_id";

    /**
     * 默认一页数量
     */
    public int mLength = 20;

    /**
     * While true, loadPlateData requests all three sort modes and then clears it; initData and
     * onTopicTypeSelected set it again to force that full reload.
     */
    public boolean firstLoad = true;

    /**
     * 是否正在加载
     */
    public boolean loading = false;

    /**
     * 列表是否滑动加锁
     */
    public boolean scrollLocked = false;

    /**
     * 判断是否有更多数据
     */
    public boolean hasNextPage = true;

    /**
     * Proxy handed to both adapters so they reach this fragment as their TabProvider; onDestroy
     * passes null to its setProvider before the fragment goes away.
     */
    public TabProvider.Proxy fourCallback = new TabProvider.Proxy(this);

    /**
     * Filled from the "PlateItemInfo" argument in onCreate; while null, getPlateId gives 0 and
     * getPlateName an empty string, and follow and unfollow do nothing.
     */
    public PlateItemInfo plateInfo;

    /**
     * Thread list bound to detailsAdapter; plateListRecycler below uses plateListAdapter and is
     * the one scrollToTopAndRefresh moves to its first item.
     */
    public RecyclerView mRecycler;

    public RecyclerView plateListRecycler;

    public PlateListAdapter plateListAdapter;

    /**
     * Current topic-type filter; its type id goes with every list request, 0 while none is chosen,
     * and applyTopicTypes resets it to the "all" entry when a new result no longer contains it.
     */
    public TopicTypeInfo selectedTopicType;

    public AppBarLayout appBarLayout;

    /**
     * Read from the "position" argument and set as the root view's tag in onCreateView.
     */
    public int position;

    public View headContainer;

    public ForumDetailPopupWindow detailPopupWindow;

    /**
     * Applied to the sort popup again each time showDetailPopup runs.
     */
    public OnPopupItemClickListener popupCallback = new SortPopupCallback(this);

    /**
     * Snapshot of the tab provider's topic types taken by refreshTopicTypes; the chip builders
     * index it for every visible chip, so it must hold at least as many entries as the count they
     * are given.
     */
    public List<TopicTypeInfo> topicTypes;

    public List<TextView> topSelectorViews;

    /**
     * 底部的筛选TextView
     */
    public List<TextView> bottomSelectorViews;

    public FlowLayout topSelectorsContainer;

    public FlowLayout bottomSelectorsContainer;

    /**
     * List sizes recorded by refreshTopicTypes before the bottom chips are rebuilt: this one from
     * the top list, selectorCount from the bottom list.
     */
    public int prevSelectorCount;

    public int selectorCount;

    /**
     * Taken from the tab provider's getSelectedPosition whenever chips are rebuilt; the chip at
     * this index is drawn selected.
     */
    public int selectedIndex = 0;

    /**
     * Made visible in initView; other classes reach it through getLoadingView.
     */
    public ViewGroup progressBarLayout;

    /**
     * One listener shared by every topic chip and by every view in tabViews.
     */
    public DebouncedClickListener mClickListener = new SelectorClickListener(this);

    /**
     * These provider getters read the current sort mode's cached details, so their answers change
     * as soon as mPlateDataMode is switched.
     */
    @Override
    public PlateDetailsInfo.TopImage getTopImageInfo() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;

        return details != null ? details.getTopimg() : null;
    }

    /**
     * Returns a fresh empty list while the current mode has no details, so the adapter can iterate
     * without a null check.
     */
    @Override
    public List<BlogItemInfo> getBlogs() {
        PlateDetailsInfo details = mPlateDataMode.getPlateDetails();

        return details != null ? details.getThreadlist() : new ArrayList<BlogItemInfo>();
    }

    @Override
    public List<BlogItemInfo> getStickyThreads() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;

        return details != null ? details.getStickythreadlist() : new ArrayList<BlogItemInfo>();
    }

    @Override
    public List<PlateItemInfo> getSubforums() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;

        return details != null ? details.getSubforums() : new ArrayList<PlateItemInfo>();
    }

    /**
     * Null until initView has run.
     */
    @Override
    public RefreshLayout getRefreshView() {
        return refreshLayout;
    }

    /**
     * True only when a top image exists and its URL is non-empty.
     */
    @Override
    public boolean hasTopImage() {
        PlateDetailsInfo.TopImage topImage = getTopImageInfo();

        return topImage != null && !StringUtils.isEmpty(topImage.getImgurl());
    }

    /**
     * Stores the flag that isShowAllBlogs returns and redraws the details adapter so it takes
     * effect at once.
     */
    @Override
    public void setShowAllBlogs(boolean lock) {
        this.scrollLocked = lock;
        detailsAdapter.refreshItems();
    }

    @Override
    public List<TopicTypeInfo> getAllTopicTypes() {
        return allTopicTypes;
    }

    /**
     * Called from the top-button popup; after the first load this reloads only the current mode's
     * first page.
     */
    @Override
    public void onScrolledToTop() {
        loadPlateData(true);
    }

    /**
     * Returns the loading field that setShowAllSubforums writes.
     */
    @Override
    public boolean isShowAllSubforums() {
        return loading;
    }

    @Override
    public void setShowAllSubforums(boolean loading) {
        this.loading = loading;
        detailsAdapter.refreshItems();
    }

    /**
     * 切换列表排序模式
     * @param tabType 0 精华，1 最后回复，2 最新
     */
    @Override
    public void onTabSelected(int tabType) {
        // Selecting the tab already shown does nothing. Example: tab 2 while on last-post selects
        // PLATE_TYPE_NEW; if that mode already holds items the adapter redraws from its cache,
        // otherwise refreshPlates(false) starts the refresh layout's auto refresh. An unknown tab
        // value leaves the mode unchanged but still runs the count check.
        if (mPlateDataMode.tabType != tabType) {
            switch (tabType) {
                case 0:
                    mPlateDataMode = PLATE_TYPE_SELECTION;
                    break;
                case 1:
                    mPlateDataMode = PLATE_TYPE_LAST_POST;
                    break;
                case 2:
                    mPlateDataMode = PLATE_TYPE_NEW;
                    break;
                default:
                    break;
            }
            if (mPlateDataMode.getTotalCount() > 0) {
                detailsAdapter.refreshItems();
            } else {
                refreshPlates(false);
            }
        }
    }

    /**
     * Zero when there is no plate; followPlate and unfollowPlate treat zero or less as no plate.
     */
    private long getPlateId() {
        return plateInfo != null ? plateInfo.getFid() : 0L;
    }

    private String getPlateName() {
        return plateInfo != null ? plateInfo.getName() : "";
    }

    @Override
    public void openSearch(boolean fromUser) {
        // Opens search limited to this plate's id.
        Intent intent = SearchActivity.createPlateIntent(getActivity(), getPlateId());

        startActivity(intent);
    }

    /**
     * true 正常发帖，false 发反馈贴
     */
    public boolean normalPublishMode;

    /**
     * 发帖或反馈
     */
    public void openPublish() {
        // Publishing needs network and login; when that check fails the method just stops.
        if (!checkNetAndLoginState()) {
            return;
        }
        PublishType.Type publishType;
        // The mode is read, then flipped, so calls alternate: with the field starting false, the
        // first call opens a feedback post, the second a normal post, and so on.
        if (normalPublishMode) {
            publishType = PublishType.Type.MODE_NORMAL;
        } else {
            publishType = PublishType.Type.MODE_FEEDBACK;
        }
        normalPublishMode = !normalPublishMode;
        // Built from the application context and tagged with this fragment's event tag; request
        // code 0 is used for the result.
        Context context = HwFansApplication.getContext().getApplicationContext();
        Intent intent = BlogPublishActivity.newPublishIntent(context, publishType, plateInfo, getEventTag());
        startActivityForResult(intent, 0);
    }

    /**
     * 需要时先校验再发帖
     */
    private void startPublish(boolean needCheck) {
        // With needCheck the real-name check runs first with a PublishCheckCallback given this
        // fragment twice; without it the publish screen opens at once.
        if (needCheck) {
            RealNameHelper.execute(new PublishCheckCallback(this, this));
        } else {
            openPublish();
        }
    }

    /**
     * 是否可以发帖
     */
    @Override
    public boolean canPostThread() {
        // Posting needs all three: forum status 3 (forumStatusOk), a group that is not open, and
        // an in-group flag that is not one; applyPlateInfo sets each from the current mode's
        // details.
        boolean canPublish = forumStatusOk && !groupOpen && !ViewUtils.isEqualOne(inGroupFlag);
        return canPublish;
    }

    /**
     * These base-class hooks return 0 or null because onCreateView inflates fragment_plate_details
     * and wires the views itself.
     */
    @Override
    public int bindingView() {
        return 0;
    }

    @Override
    public View getOverAll() {
        return null;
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
    public void initData() {
        // Marks a first load so every sort mode is fetched, not only the current one.
        firstLoad = true;
        loadPlateData(false);
    }

    /**
     * 是否已关注，true 已关注，false 未关注
     */
    public boolean favorite;

    public long favoriteId;

    @Override
    public void initTop() {
        // Needs both recyclers, so it must run after initView, as onCreateView does.
        mTopPop = new TopButtonPopup(mActivity, mRecycler,plateListRecycler, getSkewX(), getSkewY(), this);
    }

    public CoordinatorLayout coordinatorLayout;

    public SmartRefreshLayout refreshLayout;

    public LinearLayout screenLayout;

    public TextView screenTextView;

    public TextView screenTextView2;

    @Override
    public void initView() {
        progressBarLayout = (ViewGroup) $(R.id.layout_progressBar);
        progressBarLayout.setVisibility(View.VISIBLE);
        appBarLayout = (AppBarLayout) $(R.id.forum_appbarlayout);
        headContainer = $(R.id.head_container);
        coordinatorLayout = (CoordinatorLayout) $(R.id.coordinator_layout);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        ScreenUtils.setCurvedSurfacePadding(refreshLayout);
        mRecycler = (RecyclerView) $(R.id.rc_plate_details);
        plateListRecycler = (RecyclerView) $(R.id.rc_plate_list);
        topSelectorViews = new ArrayList<>();
        bottomSelectorViews = new ArrayList<>();
        // Created empty here; setTabFragment walks it to mark the view whose index matches the tab
        // type.
        tabViews = new ArrayList<>();
        topSelectorsContainer = (FlowLayout) $(R.id.ll_selectors_container);
        bottomSelectorsContainer = (FlowLayout) $(R.id.ll_selectors_container_2);
        screenTextView = (TextView) $(R.id.screen_tv);
        screenTextView2 = (TextView) $(R.id.screen_tv_2);
        screenTextView2.setOnClickListener(new ForumPageClickListener(this));
        screenTextView.setOnClickListener(new ForumPageClickListener(this));
        // Both adapters get the same proxy, whose provider onDestroy sets to null.
        detailsAdapter = new ForumListDetailsAdapter(fourCallback, this);
        plateListAdapter = new PlateListAdapter(fourCallback);
        mRecycler.setLayoutManager(new LinearLayoutManager(HwFansApplication.getContext().getApplicationContext()));
        mRecycler.setAdapter(detailsAdapter);
        plateListRecycler.setLayoutManager(new LinearLayoutManager(HwFansApplication.getContext().getApplicationContext()));
        plateListRecycler.setAdapter(plateListAdapter);
        // This fragment receives both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // Load more is on and automatic, except while the list content does not fill the layout.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setRefreshFooter(new NullRefreshFooter(mContext));

        // The cast requires the app bar's layout params to carry an AppBarLayout.Behavior already,
        // whereas setAppBarExpanded checks the type first.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        behavior.setDragCallback(new AppBarDragCallback(this));
        setScrollLintener(plateListRecycler);
        mRecycler.addOnScrollListener(new DetailsScrollListener(this));
    }

    /**
     * Builds one topic chip: 12sp single-line text, 12dp by 7dp padding, 8dp right and bottom
     * margins, with background and text colour from state lists so setSelected alone switches its
     * look.
     */
    private TextView createSelectorView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.rightMargin = DensityUtils.dp2px(8);
        lp.bottomMargin = DensityUtils.dp2px(8);
        lp.gravity = Gravity.CENTER_VERTICAL;

        TextView textView = new TextView(HwFansApplication.getContext());

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(lp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setSingleLine(true);
        textView.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(7), DensityUtils.dp2px(12), DensityUtils.dp2px(7));
        textView.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        textView.setTextColor(HwFansApplication.getContext().getResources().getColorStateList(R.color.state_textcolor_transp_gray));

        return textView;
    }

    /**
     * Reuses existing chips and creates only the missing ones, so prevCount must equal the current
     * size of topSelectorViews. Example: prevCount 3 and selectorCount 5 create two chips and fill
     * five; a later call with prevCount 5 and selectorCount 2 creates none and hides chips 2 to 4
     * with a null tag and text.
     */
    public void addTopSelectors(final int prevCount, final int selectorCount) {
        final int max = Math.max(selectorCount, prevCount);

        for (int i = prevCount; i < max; i++) {
            TextView textView = createSelectorView();

            textView.setOnClickListener(mClickListener);
            topSelectorViews.add(textView);
            topSelectorsContainer.addView(textView);
        }
        final int total = topSelectorViews.size();

        headContainer.setVisibility(View.VISIBLE);
        // Needs a tab provider; the chip whose index equals its selected position is drawn
        // selected.
        this.selectedIndex = tabFragment.getSelectedPosition();
        for (int i = 0; i < total; i++) {
            TextView selectorView = topSelectorViews.get(i);
            TopicTypeInfo data = i < selectorCount ? topicTypes.get(i) : null;

            selectorView.setTag(data);
            selectorView.setVisibility(i < selectorCount ? View.VISIBLE : View.GONE);
            boolean selected = i == selectedIndex;

            selectorView.setSelected(selected);
            selectorView.setText(data != null ? data.getName() : null);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int max8 = NetworkUtils2.dip2px(mContext, 8);

        lp.setMargins(0, 0, max8, max8);

        // A new expand-arrow view is built on every call and passed with 2 to setFoldView; its
        // clicks go to ExpandSelectorsClickListener.
        ImageView imageView = new ImageView(HwFansApplication.getContext());
        PlateItemInfo data = new PlateItemInfo();
        data.setFid(0);
        int padding = NetworkUtils2.dip2px(mContext, 12);

        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageDrawable(NetworkUtils2.getScaledDrawable(R.drawable.ic_page_zhankai,
                NetworkUtils2.dip2px(mContext, 10), NetworkUtils2.dip2px(mContext, 6)));
        imageView.setBackgroundResource(R.drawable.shape_recently_forum_bg);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(new ExpandSelectorsClickListener(this));
        topSelectorsContainer.setFoldView(2, imageView);
    }

    /**
     * Same reuse rule as addTopSelectors, applied to bottomSelectorViews, whose current size
     * refreshTopicTypes passes as prevCount.
     */
    public void addBottomSelectors(final int prevCount, final int selectorCount) {
        final int max = Math.max(selectorCount, prevCount);
        int i=prevCount;

        for (; i < max; i++) {
            TextView textView = createSelectorView();

            textView.setOnClickListener(mClickListener);
            bottomSelectorViews.add(textView);
            bottomSelectorsContainer.addView(textView);
        }
        final int total = bottomSelectorViews.size();
        headContainer.setVisibility(View.VISIBLE);
        this.selectedIndex = tabFragment.getSelectedPosition();
        for (i = 0; i < total; i++) {
            TextView selectorView = bottomSelectorViews.get(i);
            TopicTypeInfo data = i < selectorCount ? topicTypes.get(i) : null;

            selectorView.setTag(data);
            selectorView.setVisibility(i < selectorCount ? View.VISIBLE : View.GONE);
            boolean selected = i == selectedIndex;

            selectorView.setSelected(selected);
            selectorView.setText(data != null ? data.getName() : null);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int max8 = NetworkUtils2.dip2px(mContext, 8);
        lp.setMargins(0, 0, max8, max8);
        // The collapse-arrow view is not added here; it goes to a ForumLayoutListener registered
        // on the container's global layout, and each call registers another such listener.
        ImageView imageView = new ImageView(HwFansApplication.getContext());
        PlateItemInfo data = new PlateItemInfo();
        data.setFid(0);
        int padding = NetworkUtils2.dip2px(mContext, 12);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageDrawable(NetworkUtils2.getScaledDrawable(R.drawable.ic_page_shouqi,
                NetworkUtils2.dip2px(mContext, 10), NetworkUtils2.dip2px(mContext, 6)));
        imageView.setBackgroundResource(R.drawable.shape_recently_forum_bg);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(new SingleClickListener(this));
        bottomSelectorsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ForumLayoutListener(this, imageView));
    }

    /**
     * The counts are taken from the top and the bottom selector lists before the bottom selectors
     * are rebuilt. compactMode then decides which of the two containers is shown.
     */
    private void refreshTopicTypes() {
        // Needs a non-null tabFragment, which setTabFragment checks before calling. Example: four
        // bottom chips and six topic types create two more chips; with compactMode false the
        // bottom container is shown and the top one hidden, with true the reverse, though the top
        // chips are not rebuilt here.
        topicTypes = tabFragment.getAllTopicTypes();
        dataCount = topicTypes != null ? topicTypes.size() : 0;
        prevSelectorCount = topSelectorViews.size();
        selectorCount = bottomSelectorViews.size();
        addBottomSelectors(selectorCount, dataCount);
        if(!compactMode){
            bottomSelectorsContainer.setVisibility(View.VISIBLE);
            topSelectorsContainer.setVisibility(View.GONE);
        }else{
            bottomSelectorsContainer.setVisibility(View.GONE);
            topSelectorsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前所有精华、最新、待回复tab列表
     */
    public List<TextView> tabViews;
    /**
     * Topic type count from the last refreshTopicTypes call, 0 when the provider had none.
     */
    public int dataCount;

    /**
     * Chooses in refreshTopicTypes which chip container is visible; volatile, so a write is seen
     * by any thread that reads it next.
     */
    public volatile boolean compactMode = false;
    /**
     * Restored from the "linesize" key in onCreate, 0 when absent, and saved from the bottom
     * container's line count in onSaveInstanceState.
     */
    public int lineSize = 0;
    /**
     * Opens the thread's detail screen by its thread id.
     */
    @Override
    public void onItemClick(BlogItemInfo info) {
        if (ViewUtils.isNonZero(info.getIsheyshow())) {
            Intent intent = BlogDetailsActivity.createIntentForBlog((Context) getActivity(), info.getTid());
            startActivity(intent);
        } else {
            startActivity(BlogDetailsActivity.createIntentForBlog((Context) getActivity(), info.getTid()));
        }
    }

    @Override
    public void onImageClick(List<String> pictures, int position) {
        startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), pictures, position));
    }

    /**
     * The author id is narrowed to int and passed under the "uid" key.
     */
    @Override
    public void onHeadClick(BlogItemInfo info) {
        int uid = (int) info.getAuthorid();

        Intent intent = new Intent(getActivity(), HisCenterActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("uid", uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the topic screen with the topic id as a string and the localized topics title.
     */
    @Override
    public void onTopicClick(BlogItemInfo info) {
        EmptyActivity.startWithTopic(mActivity ,
              "topicrecommend" , getResources().getString(R.string.input_topics), String.valueOf(info.getTopicid()));
    }

    /**
     * Without a network the click is ignored; otherwise the share dialog is shown on mContext,
     * which must be an Activity, and a share event is tracked with the thread id.
     */
    @Override
    public void onShareClick(BlogItemInfo info) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            return;
        }
        ShareItemProvider callback = new ShareItemProvider(this, info);
        DialogUtils.showDialog(ShareDialog.newInstance((Activity) mContext, callback));
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(info.getTid()));
    }

    @Override
    public void onSubforumClick(PlateItemInfo plateInfo) {
        // 打开板块详情
        Intent intent = ForumPlateDetailsActivity.newIntent(getActivity(), plateInfo.getFid(), plateInfo.getName());
        startActivity(intent);
    }

    /**
     * The details are stored before the check, so they are kept even when the network or login
     * check stops the join.
     */
    @Override
    public void onJoinGroup(PlateDetailsInfo details) {
        this.plateDetails = details;
        if (!checkNetAndLoginState()) {
            return;
        }
        loadGroupState();
    }


    public PlateDetailsInfo plateDetails;

    public Date lastRefreshDate;

    public int inGroupFlag;

    public boolean forumStatusOk;

    public boolean groupOpen;

    /**
     * Repeats the network and login check; a non-zero inGroupFlag ends the call before any request
     * is sent.
     */
    private void loadGroupState() {
        if (!checkNetAndLoginState()) {
            return;
        }
        // 已经加入圈子的，则直接显示已知的圈子状态
        if (inGroupFlag != 0) {
            return;
        }
        // The join result goes to a ForumPageCallback built on this fragment; the static in-group
        // setters let outside code update inGroupFlag.
        CircleApi.joinGroup(this, getPlateId(), new ForumPageCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // lineSize falls back to 0 when nothing was saved; plateInfo and position keep their
        // defaults when there are no arguments.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            lineSize = savedInstanceState.getInt("linesize",0);
        Bundle bundle = getArguments();

        if (bundle != null) {
            plateInfo = (PlateItemInfo) bundle.getSerializable("PlateItemInfo");
            position = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView binds the recyclers and refresh layout before initTop builds the
        // top-button popup on them.
        mView = View.inflate(getContext(), R.layout.fragment_plate_details, null);
        mView.setTag(position);
        initActionBar();
        initView();
        initTop();
        initTopCallback();
        return mView;
    }

    @Override
    public void onDestroy() {
        // Passes null to the proxy's provider and to the refresh listener, then clears active
        // before the base cleanup.
        if (fourCallback != null) {
            fourCallback.setProvider((TabProvider) null);
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener((EventListener) null);
        }
        active = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the sort choice saved under "popset" as a string resource id; only the three sort
        // ids switch the mode and both sort labels, any other value keeps the current mode.
        int val = FansPreferences.getInstance().getMyNameInt("popset");

        switch (val) {
            case R.string.tab_selected:
                mPlateDataMode = PLATE_TYPE_SELECTION;
                screenTextView.setText(R.string.tab_selected);
                screenTextView2.setText(R.string.tab_selected);
                break;
            case R.string.tab_lastpost:
                mPlateDataMode = PLATE_TYPE_LAST_POST;
                screenTextView.setText(R.string.tab_lastpost);
                screenTextView2.setText(R.string.tab_lastpost);
                break;
            case R.string.tab_dateline:
                mPlateDataMode = PLATE_TYPE_NEW;
                screenTextView.setText(R.string.tab_dateline);
                screenTextView2.setText(R.string.tab_dateline);
                break;
            default:
                break;
        }

        // Only the plate list adapter is redrawn, and only when the chosen mode already has data;
        // an empty mode is not fetched here.
        if (mPlateDataMode.getTotalCount() > 0) {
            plateListAdapter.refreshItems();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires the view to exist, because the bottom container is read directly.
        outState.putInt("linesize",bottomSelectorsContainer.getLinesize());
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Codes are matched as plain numbers: one installs the tab provider carried in the event,
        // one compares an Integer payload with inGroupFlag, one hides the video, and one reloads
        // the current data.
        switch (event.getCode()) {
            case 1064998:
                pendingTabFragment = (TabProvider) event.getData();
                setTabFragment(pendingTabFragment);
                break;
            case 1069089:
                if(event.getData() instanceof Integer){
                    int join = (int)event.getData();
                    // A payload equal to the known in-group flag changes nothing; otherwise the
                    // running refresh is stopped and refreshPlates(true) reloads directly rather
                    // than starting autoRefresh.
                    if(join != inGroupFlag) {
                        stopSmart(refreshLayout);
                        refreshPlates(true);
                    }
                }
                break;
            case 1073201:
                hideVideoView();
                break;
            case 1065000:
                loadPlateData(true);
                break;
            default:
                break;
        }
    }

    /**
     * 会员切换帖子最新，精华，待回复的tab置位
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The video is hidden before the activity check, so this runs even when detached; the sort
        // restore below is skipped without an activity.
        if (!isVisibleToUser){
            hideVideoView();
        }
        if (getActivity() == null) return;
        // Same sort restore as onResume: only the three sort resource ids change the mode and
        // labels.
        int val = FansPreferences.getInstance().getMyNameInt("popset");

        switch (val) {
            case R.string.tab_selected:
                mPlateDataMode = PLATE_TYPE_SELECTION;
                screenTextView.setText(R.string.tab_selected);
                screenTextView2.setText(R.string.tab_selected);
                break;
            case R.string.tab_lastpost:
                mPlateDataMode = PLATE_TYPE_LAST_POST;
                screenTextView.setText(R.string.tab_lastpost);
                screenTextView2.setText(R.string.tab_lastpost);
                break;
            case R.string.tab_dateline:
                mPlateDataMode = PLATE_TYPE_NEW;
                screenTextView.setText(R.string.tab_dateline);
                screenTextView2.setText(R.string.tab_dateline);
                break;
            default:
                break;
        }

        if (mPlateDataMode.getTotalCount() > 0) {
            plateListAdapter.refreshItems();
        }
    }

    @Override
    public int getTabType() {
        return mPlateDataMode.tabType;
    }

    @Override
    public boolean isShowAllBlogs() {
        return scrollLocked;
    }

    public boolean active = false;

    /**
     * Offset 0 shows the whole app bar and minus its height hides all of it, so a height of 200
     * gives -200. Nothing happens when the behaviour is not an AppBarLayout.Behavior.
     */
    public void setAppBarExpanded(boolean expanded) {
        AppBarLayout.Behavior behavior;
        Object tmp = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        if (!(tmp instanceof AppBarLayout.Behavior)) {
            return;
        }

        behavior = (AppBarLayout.Behavior) tmp;

        if (expanded) {
            behavior.setTopAndBottomOffset(0);
        } else {
            behavior.setTopAndBottomOffset(-appBarLayout.getHeight());
        }
    }

    /**
     * Enables or disables the whole refresh view, not only pull-to-refresh.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * A null provider is stored and ends the call, leaving chips and tabs unchanged. Otherwise
     * tabType and the chips are refreshed, and in tabViews only the view whose index equals
     * tabType is selected, so tabType 1 selects the second.
     */
    public void setTabFragment(TabProvider forumTabFragment) {
        this.tabFragment = forumTabFragment;
        if (tabFragment == null) return;
        tabType = tabFragment.getTabType();
        refreshTopicTypes();
        for (int i=0;i<tabViews.size();i++){
            tabViews.get(i).setSelected(tabType==i);
            tabViews.get(i).setOnClickListener(mClickListener);
        }
    }

    /**
     * Last provider received through the event bus; receiveEvent installs it right away with
     * setTabFragment.
     */
    public TabProvider pendingTabFragment;
    public TabProvider tabFragment;
    public int tabType;

    /**
     * 回到列表顶部并刷新
     */
    @Override
    public void scrollToTopAndRefresh() {
        // Ignored while a load-more is running. Only plateListRecycler is scrolled to its first
        // item, then autoRefresh runs.
        SmartRefreshLayout layout = refreshLayout;
        if (layout != null && layout.getState() != RefreshState.Loading) {
            RecyclerView recyclerView = plateListRecycler;
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) plateListRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (plateListRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) plateListRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Posts its bus event before anything else, so it goes out even when the network check ends
     * the call.
     */
    private void details(boolean firstLoadPage, PlateDataMode plateMode, boolean refresh, boolean loadingMore, boolean once, boolean tryAgain) {

        Event event = new Event(1069093);
        BusFactory.getBus().post(event);

        // The network check is told whether this mode is the current one; on failure stopSmart
        // ends the refresh layout's state.
        if (!ViewUtils.checkNetAvailable(plateMode == mPlateDataMode)) {
            stopSmart(refreshLayout);
            return;
        }
        // pageNumber works as an offset: the first page asks for 1, a later one for the stored
        // begin plus mLength. With mLength 20 a mode that began at 1 asks for 21, and after
        // mergeThreads stores 21, for 41.
        int pageNumber = firstLoadPage ? 1 : plateMode.getBeginPage() + mLength;
        long typeId = getSelectedTypeId();
        // The callback receives the flags in a different order from this method's parameters:
        // refresh, tryAgain, once, loadingMore.
        CircleApi.getForumDisplay(this, typeId, getPlateId(), pageNumber, mLength,
                plateMode.displayType, new ForumPageLoadCallback(this, firstLoadPage, plateMode, pageNumber, refresh, tryAgain, once, loadingMore));
    }

    /**
     * tryAgain = false 第一次加载最新，精华，待回复没有更多数据，设置为true,再次拉加载更多
     * @param ignodeIfNumNotChanged 是否忽略刷新
     */
    private void loadMode(final boolean refresh, final PlateDataMode plateMode, final boolean ignodeIfNumNotChanged , boolean tryAgain) {
        // Parameter mapping: refresh becomes firstLoadPage, the tryAgain argument becomes details'
        // refresh, ignodeIfNumNotChanged becomes once, details' tryAgain is !refresh, and
        // loadingMore is always false.
        details(refresh, plateMode, tryAgain, false, ignodeIfNumNotChanged, !refresh);
    }

    /**
     * Loads only when a refresh is asked for and the first load is still pending.
     */
    private void refreshIfFirst(boolean isRefresh) {
        if (isRefresh) {
            if (firstLoad) {
                loadPlateData(false);
            }
        }
    }

    /**
     * Requests are only started here; firstLoad is cleared as soon as the three are sent, not when
     * they answer. The current mode is always requested first, so on PLATE_TYPE_NEW the order is
     * new, last post, selection. Later calls fetch only the current mode, with the ignore flag
     * false.
     */
    private void loadPlateData(boolean loadRemaining) {
        if (firstLoad) {
            if(mPlateDataMode == PLATE_TYPE_SELECTION)
            {
                loadMode(true, PLATE_TYPE_NEW, true , loadRemaining);
                loadMode(true, PLATE_TYPE_SELECTION, true , loadRemaining);
                loadMode(true, PLATE_TYPE_LAST_POST, true , loadRemaining);
            }else if(mPlateDataMode == PLATE_TYPE_NEW)
            {
                loadMode(true, PLATE_TYPE_NEW, true , loadRemaining);
                loadMode(true, PLATE_TYPE_LAST_POST, true , loadRemaining);
                loadMode(true, PLATE_TYPE_SELECTION, true , loadRemaining);
            }else
            {
                loadMode(true, PLATE_TYPE_LAST_POST, true , loadRemaining);
                loadMode(true, PLATE_TYPE_SELECTION, true , loadRemaining);
                loadMode(true, PLATE_TYPE_NEW, true , loadRemaining);
            }
            firstLoad = false;
        } else {
            loadMode(true, mPlateDataMode, false , loadRemaining);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Pull-to-refresh stops the video and reloads with loadRemaining true.
        hideVideoView();
        loadPlateData(true);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Load more asks for the next offset of the current mode only: not the first page, refresh
        // and tryAgain true, loadingMore true, once false.
        details(false, mPlateDataMode, true, true, false, true);
    }

    /**
     * true reloads directly through loadPlateData; false starts the refresh layout's auto refresh
     * instead.
     */
    private void refreshPlates(boolean ignodeIfNumNotChanged) {
        if(ignodeIfNumNotChanged){
            loadPlateData(false);
        }else{
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Opens the top image's URL in the built-in web page with the app name as title.
     */
    private void openTopImage(PlateDetailsInfo.TopImage topImage) {
        WebActivity.startWebPageNoTag(getActivity(), topImage.getImgurl(), getResources().getString(R.string.fans_app_name));
    }

    /**
     * Applies only when the ignore flag is true and the result is for the current mode. Null
     * details give status 1, so forumStatusOk turns false while the group, favourite and title
     * fields keep their old values; only status 3 makes it true.
     */
    private void applyPlateInfo(boolean ignodeIfNumNotChanged, PlateDataMode plateMode, PlateDetailsInfo details) {

        if (!ignodeIfNumNotChanged) {
            return;
        }

        if (plateMode != mPlateDataMode) {
            return;
        }

        int val = details != null ? details.getForumstatus() : 1;

        forumStatusOk = val == 3;

        if (details != null) {
            groupOpen = ViewUtils.isEqualOne(details.getGroupisopen());
            inGroupFlag = details.getInthisgroup();
            favorite = details.isIsfavorite();
            favoriteId = details.getFavid();
            setActionBarTitle(details.getForumname());
        }
    }

    /**
     * Null details change nothing, not even the begin offset. Otherwise the offset is stored
     * first, then the details replace the cache on forceReset or an empty cache, or else their
     * threads are merged into it.
     */
    private void mergeThreads(boolean forceReset, PlateDataMode plateMode, PlateDetailsInfo details, int pageNumber, boolean refresh, boolean ignore) {
        if (details == null) {
            return;
        }
        plateMode.setBeginPage(pageNumber);
        if (forceReset) {
            plateMode.setPlateDetails(details);
        }else {
            if (plateMode.getPlateDetails() == null) {
                plateMode.setPlateDetails(details);
            } else {
                List<BlogItemInfo> newThreadList = details.getThreadlist();
                List<BlogItemInfo> oldThreadList = plateMode.getPlateDetails().getThreadlist();
                // This flag ends true only when the new page has threads and none of them is new.
                // Example: a cached list of 20 and a page of 20 already-seen threads keeps it
                // true; one unseen thread makes it false.
                boolean platethreadlistisempty = false;
                if (!ArrayUtils2.isEmpty(newThreadList)) {
                    platethreadlistisempty = true;
                }
                // An empty cache takes the new list itself; otherwise unseen threads, compared
                // with equals, are appended to the cached list in place, in page order.
                if (ArrayUtils2.isEmpty(oldThreadList)) {
                    oldThreadList = newThreadList;
                } else {
                    if (!ArrayUtils2.isEmpty(newThreadList)) {
                        for (BlogItemInfo PlateItemInfo : newThreadList) {
                            if (!oldThreadList.contains(PlateItemInfo)) {
                                oldThreadList.add(PlateItemInfo);
                                platethreadlistisempty = false;
                            }
                        }
                    }
                }

                plateMode.getPlateDetails().setThreadlist(oldThreadList);
                // When a non-empty page added nothing and ignore is set, the next offset is
                // requested at once with loadingMore, once and tryAgain false.
                if (!forceReset && ignore && platethreadlistisempty) {
                    details(forceReset, plateMode, refresh, false, false, false);
                }
            }
        }
    }

    /**
     * A false isResult ends the call; otherwise details must be non-null, since requiredClass is
     * read before the mode check. With the ignore flag set, results for a non-current mode stop
     * after that.
     */
    private void applyTopicTypes(boolean isResult, PlateDataMode plateMode, PlateDetailsInfo details, boolean ignodeIfNumNotChanged) {
        if (!isResult) {
            return;
        }
        requiredClass = details.isRequiredclass();
        if (ignodeIfNumNotChanged && plateMode != mPlateDataMode) {
            return;
        }
        // The list is replaced rather than edited, so a list handed out earlier by
        // getAllTopicTypes keeps its old contents.
        allTopicTypes = new ArrayList<TopicTypeInfo>();
        List<TopicTypeInfo> items = details.getThreadclass();
        if (items != null) {
            allTopicTypes.addAll(items);
        }

        allTopicTypes.add(0, TopicTypeInfo.createAll());

        // This flag marks that the previous selection is still present; when it is not, the filter
        // falls back to the "all" entry at index 0.
        boolean removedAlready = false;

        if (selectedTopicType != null) {
            for (TopicTypeInfo typeInfo : allTopicTypes) {
                if (typeInfo.equals(selectedTopicType)) {
                    removedAlready = true;
                    break;
                }
            }
        }
        if (!removedAlready) {
            selectedTopicType = allTopicTypes.get(0);
        }
        // A click event is tracked with the selected type's fid and type id on every accepted
        // result, not only on a user selection.
        AnalyticsHelper.trackDetail(String.valueOf(selectedTopicType.getFid()), TrackHelper.EcTypes.CLICK, "forumtypedetails", String.valueOf(selectedTopicType.getTypeid()));
    }

    /**
     * 打开分类
     * @param topic 话题详情
     */
    @Override
    public void onTopicTypeSelected(TopicTypeInfo topic) {
        // Setting firstLoad makes the reload fetch all three modes with the new filter; the
        // running refresh is stopped first.
        selectedTopicType = topic;
        firstLoad = true;
        stopSmart(refreshLayout);
        refreshPlates(true);
    }

    @Override
    public void onTopImageClick(PlateDetailsInfo.TopImage topWidget) {
        if (topWidget != null) {
            // The built-in web page is opened only when the fans page handler returns false.
            // The list videos are stopped whether or not a widget was given.
            if (!UrlUtils.openFansWebPage(HwFansApplication.getContext(), topWidget.getImgurl(), null)) {
                openTopImage(topWidget);
            }
        }

        hideVideoView();
    }

    @Override
    public void onFavoriteToggle(PlateDetailsInfo details) {
        this.plateDetails = details;
        // The toggle follows the flag in the given details, not the favorite field.
        if (details.isIsfavorite()) {
            unfollowPlate();
        } else {
            followPlate();
        }
    }

    private void followPlate() {
        // Each guard ends the call silently: no plate, no mode, a plate id of zero or less, or a
        // failed network and login check. The request uses the plate id.
        if (plateInfo == null) {
            return;
        }

        if (mPlateDataMode == null) {
            return;
        }

        long fid = getPlateId();

        if (fid <= 0L) {
            return;
        }

        if (!checkNetAndLoginState()) {
            return;
        }

        CircleApi.favoriteForum(this, fid, new FavoriteCallback(this));
    }

    public static final boolean DEFAULT_ENABLED = true;

    public static final boolean DEFAULT_DISABLED = false;

    // 取消关注
    private void unfollowPlate() {
        // Same guards as followPlate, but the removal request sends favoriteId, which
        // applyPlateInfo or setFavoriteId must have filled.
        if (plateInfo == null) {
            return;
        }

        if (mPlateDataMode == null) {
            return;
        }


        long fid = getPlateId();

        if (fid <= 0L) {
            return;
        }

        if (!checkNetAndLoginState()) {
            return;
        }

        CircleApi.removeFavorite(this, favoriteId, new UnfollowPlateCallback(this));
    }

    public static final int DEFAULT_MODE_INDEX = 1;

    private List<BaseStateInfo.NameValue> getFrequencyClasses() {
        // Takes the frequency classes of the first mode with details, checked in the order new,
        // selection, last post regardless of the current mode; null when none has loaded.
        if (PLATE_TYPE_NEW.getPlateDetails() != null) {
            return PLATE_TYPE_NEW.getPlateDetails().getFrequencyclass();
        } else if (PLATE_TYPE_SELECTION.getPlateDetails() != null) {
            return PLATE_TYPE_SELECTION.getPlateDetails().getFrequencyclass();
        } else if (PLATE_TYPE_LAST_POST.getPlateDetails() != null) {
            return PLATE_TYPE_LAST_POST.getPlateDetails().getFrequencyclass();
        } else {
            return null;
        }
    }

    private long getSelectedTypeId() {
        // 0 means no filter chosen.
        return selectedTopicType != null ? selectedTopicType.getTypeid() : 0L;
    }

    private void setActionBarTitle(String title) {
        // Does nothing when there is no action bar.
        if (mActionBar != null)
            mActionBar.setTitle(title);
    }

    @Override
    public int getSelectedPosition() {
        // Returns the first index whose entry equals the selection, or 0 when either list or
        // selection is null or nothing matches. Example: a selection equal to the third entry
        // gives 2; the "all" entry at index 0 also gives 0.
        if (allTopicTypes != null && selectedTopicType != null) {
            int size = allTopicTypes.size();
            for (int i = 0; i < size; i++) {
                if (allTopicTypes.get(i).equals(selectedTopicType)) {
                    int index = allTopicTypes.indexOf(selectedTopicType);

                    return index < 0 ? 0 : index;
                }
            }
        }
        return 0;
    }

    private void showDetailPopup() {
        // The popup is created once and reused; listener, anchor views and sort items are set
        // again on every show, and it opens with offsets of 6dp and 16dp.
        if (detailPopupWindow == null) {
            detailPopupWindow = new ForumDetailPopupWindow((BaseActivity) getActivity());
        }

        detailPopupWindow.setClickListener(popupCallback);
        detailPopupWindow.setAnchorView(screenTextView);
        detailPopupWindow.setAnchorView(screenTextView2);
        detailPopupWindow.setData(ForumDetailPopupWindow.getSortItems());
        PopupUtil.showPopup(detailPopupWindow, DensityUtils.dp2px(6), DensityUtils.dp2px(16));
    }

    public void dismissDetailPopup() {
        // May be called before the popup exists, in which case PopupUtil receives null.
        PopupUtil.dismissPopup(detailPopupWindow);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * This provider getter returns null; the stored plateDetails field is exposed by the static
     * getPlateDetails(fragment).
     */
    @Override
    public PlateDetailsInfo getPlateDetails() {
        return null;
    }

    @Override
    public void widgetClick(View view) {}

    /**
     * Static bridges that take the fragment as an argument expose its private methods and fields
     * to other classes.
     */
    public static void callShowDetailPopup(ForumPageFragment fragment) {
        fragment.showDetailPopup();
    }

    public static FlowLayout getTopSelectorsContainer(ForumPageFragment fragment) {
        return fragment.topSelectorsContainer;
    }

    public static FlowLayout getBottomSelectorsContainer(ForumPageFragment fragment) {
        return fragment.bottomSelectorsContainer;
    }

    public static PlateDataMode getCurrentMode(ForumPageFragment fragment) {
        return fragment.mPlateDataMode;
    }

    public static ForumListDetailsAdapter getDetailsAdapter(ForumPageFragment fragment) {
        return fragment.detailsAdapter;
    }

    /**
     * Returns the same detailsAdapter as getDetailsAdapter.
     */
    public static ForumListDetailsAdapter getPlateAdapter(ForumPageFragment fragment) {
        return fragment.detailsAdapter;
    }

    /**
     * Returns plateListAdapter, the adapter of plateListRecycler.
     */
    public static PlateListAdapter getTopicAdapter(ForumPageFragment fragment) {
        return fragment.plateListAdapter;
    }

    public static long getFavoriteId(ForumPageFragment fragment) {
        return fragment.favoriteId;
    }

    public static void setFavoriteId(ForumPageFragment fragment, long favoriteId) {
        fragment.favoriteId = favoriteId;
    }

    public static boolean isFavorite(ForumPageFragment fragment) {
        return fragment.favorite;
    }

    public static void setFavorite(ForumPageFragment fragment, boolean favorite) {
        fragment.favorite = favorite;
    }

    public static int getInGroupFlag(ForumPageFragment fragment) {
        return fragment.inGroupFlag;
    }

    public static void setInGroupFlag(ForumPageFragment fragment, int inGroupFlag) {
        fragment.inGroupFlag = inGroupFlag;
    }

    /**
     * Returns the refresh layout itself.
     */
    public static SmartRefreshLayout getLoadState(ForumPageFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Passes the given layout to stopSmart.
     */
    public static void updateLoadState(ForumPageFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static ViewGroup getLoadingView(ForumPageFragment fragment) {
        return fragment.progressBarLayout;
    }

    public static PlateDetailsInfo getPlateDetails(ForumPageFragment fragment) {
        return fragment.plateDetails;
    }

    public static PlateItemInfo getPlateInfo(ForumPageFragment fragment) {
        return fragment.plateInfo;
    }

    public static TopicTypeInfo getTopicType(ForumPageFragment fragment) {
        return fragment.selectedTopicType;
    }

    public static boolean isFirstLoad(ForumPageFragment fragment) {
        return fragment.firstLoad;
    }

    public static void setFirstLoad(ForumPageFragment fragment, boolean firstLoad) {
        fragment.firstLoad = firstLoad;
    }

    /**
     * Result hooks: each forwards a loaded response to the matching private step, mergeThreads,
     * applyTopicTypes or applyPlateInfo.
     */
    public static void onPlateDataLoaded(ForumPageFragment fragment, boolean forceReset, PlateDataMode plateMode,
                                         PlateDetailsInfo details, int pageNumber, boolean refresh, boolean ignore) {
        fragment.mergeThreads(forceReset, plateMode, details, pageNumber, refresh, ignore);
    }

    public static void onPlateSortLoaded(ForumPageFragment fragment, boolean isResult, PlateDataMode plateMode,
                                         PlateDetailsInfo details, boolean ignodeIfNumNotChanged) {
        fragment.applyTopicTypes(isResult, plateMode, details, ignodeIfNumNotChanged);
    }

    public static void onPlateInfoLoaded(ForumPageFragment fragment, boolean ignodeIfNumNotChanged, PlateDataMode plateMode,
                                         PlateDetailsInfo details) {
        fragment.applyPlateInfo(ignodeIfNumNotChanged, plateMode, details);
    }
}
