/*
 * Shows one forum plate: a thread feed kept in three sort orders, sticky threads, subforums,
 * topic-type selectors, and actions to favorite, join, share and publish. setupActivity reads the
 * plate id and name from the intent, builds the action bar and views, and then initData starts
 * loadAllModes. Each request goes through fetchPlateData to CircleApi.getForumDisplay with a
 * PlateDetailsLoadCallback, and the static updatePlateDetails, updateTopicTypes and
 * updateForumStatus bridges let outside code store a result. The activity is also its own
 * TabProvider, so both adapters read the current mode's data through adapterCallback. The shared
 * state is mPlateDataMode, which picks one of three per-order caches, and selectedType, which
 * filters every request.
 */
package com.huawei.fans.module.forum.activity.plate_details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.adapter.PlateDetailsAdapter;
import com.huawei.fans.module.forum.adapter.PlateListAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.parser.PlateDataMode;
import com.huawei.fans.module.forum.popup.ForumDetailPopupWindow;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.view.refresh.footer.NullRefreshFooter;
import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AddPostAnimationListener;
import unnamed.AnalyticsHelper;
import unnamed.AppBarDragCallback;
import unnamed.ArrayUtils2;
import unnamed.ArrowAnimationListener;
import unnamed.BackClickListener;
import unnamed.CircleApi;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ForumFavoriteCallback;
import unnamed.ForumPopupListener;
import unnamed.ForumUnfavoriteCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.JoinGroupCallback;
import unnamed.LoginHelper;
import unnamed.NetworkUtils2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PageTimer;
import unnamed.PlateDetailsCloseClickListener;
import unnamed.PlateDetailsFeedbackClickListener;
import unnamed.PlateDetailsLoadCallback;
import unnamed.PlateDetailsPhotoClickListener;
import unnamed.PlateDetailsPublishClickListener;
import unnamed.PlateDetailsVideoClickListener;
import unnamed.PlateDetailsTabClickListener;
import unnamed.OnPopupItemClickListener;
import unnamed.PopupUtil;
import unnamed.PostMessageCallback;
import unnamed.FansPreferences;
import unnamed.PlatePublishCheckCallback;
import unnamed.RealNameHelper;
import unnamed.RefreshLayout;
import unnamed.ScreenTabClickListener;
import unnamed.ScreenUtils;
import unnamed.ForumPlateSingleClickListener;
import unnamed.SelectorExpandClickListener;
import unnamed.ShareItemProvider;
import unnamed.StringUtils;
import unnamed.TabProvider;
import unnamed.TopButtonPopup;
import unnamed.TrackHelper;
import unnamed.UrlConfig;
import unnamed.VideoHidingScrollListener;
import unnamed.ViewUtils;
import unnamed.UrlUtils;

/**
 * Serves as the TabProvider for its adapters, the refresh and load-more listener of its
 * SmartRefreshLayout, and the scroll-to-top listener of TopButtonPopup. Most fields are public,
 * and the static accessors at the end give separate listener and callback classes access to
 * private methods and state.
 */
public class ForumPlateDetailsActivity extends BaseActivity implements TabProvider, OnRefreshLoadMoreListener, TopButtonPopup.ScrollToTopListener {
    /**
     * Key that getPostMsgUrl hands to UrlConfig.buildUrl to form the GET address used by
     * requestPostMessage.
     */
    public static final String POST_MSG_KEY = "getpostmsg";

    /**
     * Intent extra for the plate name, written by newIntent and read back in readEventTag. It is
     * paired with EXTRA_PLATE_ID.
     */
    public static final String EXTRA_PLATE_NAME = "key_plate_name";

    public static final int REQUEST_CODE_PLATE = 0x10b;

    /**
     * readEventTag compares the plate id from the intent with this value to set isSpecialPlate.
     */
    public static final int SPECIAL_PLATE_ID = 141;

    /**
     * Intent extra holding the plate id as a long. readEventTag reads it with a default of 0 when
     * it is absent.
     */
    public static final String EXTRA_PLATE_ID = "key_plate_id";

    public static final boolean DEFAULT_ENABLED = true;
    public static final boolean DEFAULT_DISABLED = false;
    public static final int DEFAULT_MODE_INDEX = 1;

    /**
     * One cache per sort order. Each PlateDataMode keeps its own loaded details, begin page and
     * total count, so switching order in onTabSelected can show data that was already fetched
     * without a new request. These are instance fields, so each activity instance has its own
     * three caches.
     */
    public final PlateDataMode PLATE_TYPE_SELECTION = new PlateDataMode("stamp");
    public final PlateDataMode PLATE_TYPE_LAST_POST = new PlateDataMode("lastpost");
    public final PlateDataMode PLATE_TYPE_NEW = new PlateDataMode("dateline");

    /**
     * The sort mode currently shown. Code throughout compares it by identity (==) with the three
     * constants above, so it should always point at one of them. It starts on last post until
     * onResume or a tab choice changes it.
     */
    public PlateDataMode mPlateDataMode = PLATE_TYPE_LAST_POST;
    public PlateDetailsAdapter detailsAdapter;
    public PlateListAdapter listAdapter;

    /**
     * Whether the top (expanded) selector container is shown instead of the bottom one.
     */
    public volatile boolean isUpdating = false;

    /**
     * Set in updateForumStatus only when the forum status of the current mode's first page equals
     * 3. It gates canPostThread and the visibility of the circle-info icon.
     */
    public boolean canPost;

    /**
     * Built in readEventTag from the intent extras. It supplies the fid and name for every
     * request, intent and title, and it must be set before initActionBar runs.
     */
    public PlateItemInfo plateItem;

    /**
     * Start time from PageTimer.start in onCreate, handed back to PageTimer.stop in onDestroy.
     */
    public Date openTime;

    /**
     * Flipped on every call to startPublishActivity, so publish types alternate. It starts false,
     * so the first publish uses MODE_FEEDBACK, the second MODE_NORMAL, and so on.
     */
    public boolean isNormalPublish;

    public boolean isSpecialPlate;

    public LinearLayout screenLayout;

    /**
     * Returns 0 when plateItem is null. A fid of 0 or less makes addFavoritePlate and
     * removeFavoritePlate return without a request.
     */
    private long getPlateFid() {
        PlateItemInfo plateItem = this.plateItem;
        return plateItem != null ? plateItem.getFid() : 0L;
    }

    /**
     * Returns an empty string instead of null when no plate item exists.
     */
    private String getPlateName() {
        PlateItemInfo plateItem = this.plateItem;
        return plateItem != null ? plateItem.getName() : "";
    }

    /**
     * Builds the intent from the application context. This works because newIntent adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
     * non-activity context.
     */
    @NonNull
    public static final Intent createIntent(long plateId, String name) {
        return newIntent(HwFansApplication.getContext(), plateId, name);
    }

    /**
     * Puts the plate id and name under the keys that readEventTag reads, and always sets
     * FLAG_ACTIVITY_NEW_TASK, including when a subforum is opened from this activity.
     */
    @NonNull
    public static final Intent newIntent(Context context, long plateId, String name) {
        Intent intent = new Intent(context, ForumPlateDetailsActivity.class);
        intent.putExtra(EXTRA_PLATE_ID, plateId);
        intent.putExtra(EXTRA_PLATE_NAME, name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns null when there is no current mode, when that mode has no details yet, or when the
     * details carry no top image.
     */
    @Override
    public PlateDetailsInfo.TopImage getTopImageInfo() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;
        return details != null ? details.getTopimg() : null;
    }

    /**
     * Returns a new empty list while the current mode has no details. Otherwise it returns the
     * live list held by the details, the same list into which updatePlateDetails merges later
     * pages.
     */
    @Override
    public List<BlogItemInfo> getBlogs() {
        PlateDetailsInfo details = mPlateDataMode.getPlateDetails();
        List<BlogItemInfo> threadlist = (details != null) ? details.getThreadlist() : new ArrayList<>();
        return threadlist;
    }

    /**
     * True only when a top image exists and its image URL is non-empty.
     */
    @Override
    public boolean hasTopImage() {
        PlateDetailsInfo.TopImage topImage = getTopImageInfo();
        return topImage != null && !StringUtils.isEmpty(topImage.getImgurl());
    }

    /**
     * Stores the flag in isShowCover, which isShowAllBlogs reads back, then has the details
     * adapter rebuild its items so the change shows.
     */
    @Override
    public void setShowAllBlogs(boolean show) {
        isShowCover = show;
        detailsAdapter.refreshItems();
    }

    /**
     * Tabs 0, 1 and 2 map to the selection, last-post and newest caches. Any other index leaves
     * the mode unchanged but still runs the check below. For example, choosing tab 2 while
     * PLATE_TYPE_NEW has a total count of 0 only calls handleRefreshState(false), which ends the
     * refresh animation and sends no request.
     */
    @Override
    public void onTabSelected(int tab) {
        if (mPlateDataMode.tabType != tab) {
            switch (tab) {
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
            }

            if (mPlateDataMode.getTotalCount() > 0) {
                detailsAdapter.refreshItems();
            } else {
                handleRefreshState(false);
            }

        }
    }

    /**
     * The search is scoped to this plate through its fid.
     */
    @Override
    public void openSearch(boolean fromTopTab) {
        startActivity(SearchActivity.createPlateIntent(this, getPlateFid()));
    }

    /**
     * True only when the forum allows posting, the group-open flag is false, and inThisGroup is
     * not equal to one according to ViewUtils.isEqualOne.
     */
    @Override
    public boolean canPostThread() {
        return canPost
                && !isGroupOpen
                && !ViewUtils.isEqualOne(inThisGroup);
    }

    public void dismissDetailPopup() {
        PopupUtil.dismiss(detailPopup);
    }

    /**
     * The list recycler serves as the whole-content view that TabProvider callers get.
     */
    @Override
    public View getOverAll() {
        return listRecycler;
    }

    /**
     * Backs the subforum expand flag that isShowAllSubforums and setShowAllSubforums read and
     * write.
     */
    public boolean showVideoEntry = false;

    @Override
    public boolean isShowAllSubforums() {
        return showVideoEntry;
    }

    @Override
    public void setShowAllSubforums(boolean showVideoEntry) {
        this.showVideoEntry = showVideoEntry;
        detailsAdapter.refreshItems();
    }

    /**
     * Rebuilt by updateTopicTypes from a first-page response, with the synthetic "all" entry at
     * index 0.
     */
    public List<TopicTypeInfo> allTopicTypes = new ArrayList<>();
    public TopicTypeInfo selectedType;
    /**
     * Copied from isRequiredclass of each first-page response, whatever its mode.
     */
    public boolean topicTypeRequired = true;
    /**
     * Page size sent with every request. It is also the step that fetchPlateData adds to a mode's
     * begin page to reach the next page.
     */
    public int mLength = 20;
    /**
     * While true, the next loadAllModes call requests all three modes instead of only the current
     * one. initData and onTopicTypeSelected set it back to true.
     */
    public boolean isFirstLoad = true;

    /**
     * Returns the index of selectedType in allTopicTypes, matched with equals, and 0 when either
     * is null or no entry matches. For example, with types [All, A, B] and B selected, the loop
     * finds B and indexOf returns 2.
     */
    @Override
    public int getSelectedPosition() {
        List<TopicTypeInfo> allTopicTypes = this.allTopicTypes;
        int selectedIndex = 0;
        if (allTopicTypes != null && selectedType != null) {
            int len = allTopicTypes.size();
            for (int i = 0; i < len; i++) {
                TopicTypeInfo item = this.allTopicTypes.get(i);
                if (item.equals(selectedType)) {
                    selectedIndex = this.allTopicTypes.indexOf(selectedType);
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                    return selectedIndex;
                }
            }
        }

        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        return selectedIndex;

    }

    /**
     * Falls back to a new empty list when no details are loaded for the current mode.
     */
    @Override
    public List<PlateItemInfo> getSubforums() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;
        return details != null ? details.getSubforums() : new ArrayList<>();
    }

    /**
     * A typeid of 0 is sent when no topic type is selected.
     */
    private long getSelectedTypeId() {
        TopicTypeInfo selectedType = this.selectedType;
        return selectedType != null ? selectedType.getTypeid() : 0L;
    }

    @Override
    public List<TopicTypeInfo> getAllTopicTypes() {
        return allTopicTypes;
    }

    /**
     * Made visible whenever either selector row is populated.
     */
    public View headContainer;
    /**
     * Cached on first use in receiveEvent, together with appBarChild, so later events change
     * scroll flags on the same layout params object.
     */
    public AppBarLayout.LayoutParams appBarChildParams;

    @Override
    public RefreshLayout getRefreshView() {
        return refreshLayout;
    }

    public AppBarLayout appBarLayout;
    public View appBarChild;
    public RecyclerView mRecycler;
    public RecyclerView listRecycler;
    public SmartRefreshLayout refreshLayout;
    /**
     * The top and bottom containers hold parallel copies of the topic-type selectors.
     * refreshSelectors shows exactly one of them, chosen by isUpdating.
     */
    public FlowLayout topSelectorContainer;
    public FlowLayout bottomSelectorContainer;
    public List<TextView> topSelectorViews;
    public List<TextView> bottomSelectorViews;

    /**
     * Snapshot counts taken in refreshSelectors: views already built in each row, and the number
     * of topic types to show.
     */
    public int topSelectorCount;
    public int bottomSelectorCount;
    public int dataCount;

    /**
     * Two labels for the current sort order, kept in step in onResume. Both serve as anchors for
     * the sort popup.
     */
    public TextView screenTab;
    public TextView screenTabSecond;

    public ViewGroup progressBarLayout;
    public ForumDetailPopupWindow detailPopup;
    /**
     * Proxy that the adapters call instead of the activity. onDestroy clears its provider so
     * adapter calls after destruction no longer reach this instance.
     */
    public TabProvider.Proxy adapterCallback = new TabProvider.Proxy(this);
    public OnPopupItemClickListener popupListener = new ForumPopupListener(this);

    /**
     * Topic types taken from the tab provider in refreshSelectors. Index i here matches selector
     * view i in each row.
     */
    public List<TopicTypeInfo> topicTypes;

    public int selectedPosition = 0;

    /**
     * Rotates the view 45 degrees counter-clockwise about its center over 350 ms. The listener is
     * attached to the rotation, not to the whole set.
     */
    private void rotateIcon(View v) {
        AnimationSet am = new AnimationSet(true);
        RotateAnimation r = new RotateAnimation(0.0F, -45.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        r.setDuration(350L);
        am.addAnimation(r);
        v.startAnimation(am);
        r.setAnimationListener(new ArrowAnimationListener(this));
    }

    /**
     * Takes the frequency classes from the first cache that has details, checked in the order
     * newest, selection, last post. Returns null when none of the three has loaded.
     */
    private List<BaseStateInfo.NameValue> getFrequencyClasses() {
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

    /**
     * Built on the first call with that call's view and reused afterwards, so it keeps animating
     * the view it was created for.
     */
    public ObjectAnimator slideInAnimator;

    /**
     * Slides the view up from 40 dp below its place to its resting position. The AnimatorSet
     * duration of 300 ms applies to the played animator.
     */
    private void slideInView(View child) {
        if (child == null) {
            return;
        }

        AnimatorSet as = new AnimatorSet();
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(child, "translationY",
                    ScreenUtils.dpToPx(HwFansApplication.getContext(), 40.0F), 0.0F);
        }

        as.play(slideInAnimator);
        as.setDuration(300L);
        as.start();
    }

    public ObjectAnimator fadeInAnimator;

    /**
     * Fades from transparent to opaque over 200 ms. Like the other animators, it is created once
     * for the first view it receives.
     */
    private void fadeInView(View child) {
        if (child == null) {
            return;
        }
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(child, "alpha", 0.0F, 1.0F);
        }

        fadeInAnimator.setDuration(200L);
        fadeInAnimator.start();
    }

    public ObjectAnimator slideOutAnimator;

    /**
     * Moves the view 35 dp down from its resting position over 400 ms.
     */
    private void slideOutView(View child) {
        if (child == null) {
            return;
        }

        AnimatorSet as = new AnimatorSet();
        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(child, "translationY",
                    0.0F, ScreenUtils.dpToPx(HwFansApplication.getContext(), 35.0F));
        }

        as.play(slideOutAnimator);
        as.setDuration(400L);
        as.start();
    }

    public ObjectAnimator fadeOutAnimator;

    /**
     * Fades from opaque to transparent over 400 ms.
     */
    private void fadeOutView(View child) {
        if (child == null) {
            return;
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(child, "alpha", 1.0F, 0.0F);
        }

        fadeOutAnimator.setDuration(400L);
        fadeOutAnimator.start();
    }

    public Toolbar mToolbar;
    public ImageView mBackView;
    public TextView mTitleView;
    public ImageView mCustomView;
    public ImageView add_post;
    public ImageView close_addpost;
    public boolean isShowCover = false;
    /**
     * Starts true and is changed only through the setPageVisible accessor.
     */
    public boolean isPageVisible = true;
    public boolean isTabsLoaded = false;
    public boolean isSelectorsLoaded = false;

    /**
     * Null-safe because mTitleView exists only after initActionBar has inflated the custom action
     * bar view.
     */
    private void setTitleText(String titleText) {
        TextView mTitleView = this.mTitleView;
        if (mTitleView != null) {
            mTitleView.setText(titleText);
        }
    }

    /**
     * Installs the toolbar as the support action bar, hides the default title and home views, and
     * replaces them with a custom view that fills the bar. The title comes from plateItem here
     * only when its name is non-empty. Later, updateForumStatus overwrites it with the forum name
     * from the server.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        mToolbar = (Toolbar) $(R.id.toolbar);
        Toolbar toolbar = mToolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        this.mActionBar = getSupportActionBar();
        ActionBar mActionBar = this.mActionBar;
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            this.mActionBar.setDisplayHomeAsUpEnabled(false);
            this.mActionBar.setDisplayShowHomeEnabled(false);
            this.mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.mActionBar.setCustomView(view, params);
            // The back view gets its own listener. The options icon sends clicks to this activity,
            // where widgetClick handles them.
            mBackView = (ImageView) view.findViewById(R.id.noedit_break);
            mTitleView = (TextView) view.findViewById(R.id.noedit_title);
            mCustomView = (ImageView) view.findViewById(R.id.ab_options);
            mCustomView.setImageResource(R.mipmap.icon_ac_circle_info);
            mCustomView.setContentDescription("\u5708\u5b50\u8be6\u60c5\uff0c\u70b9\u51fb\u4e24\u6b21\u67e5\u770b\u5708\u5b50\u8be6\u60c5");
            mBackView.setOnClickListener(new BackClickListener(this));
            mCustomView.setOnClickListener(this);
            PlateItemInfo plateItem = this.plateItem;
            if (plateItem != null && !StringUtils.isEmpty(plateItem.getName())) {
                setTitleText(this.plateItem.getName());
            }
        }
    }

    @Override
    public String initTitle() {
        return getString(R.string.title_plate_details);
    }

    /**
     * Passes both recyclers and this activity as the scroll-to-top listener, so a tap on the top
     * button can lead to onScrolledToTop and a full reload.
     */
    @Override
    public void initTop() {
        new TopButtonPopup(this, mRecycler, listRecycler, getSkewX(), getSkewY(), this);
    }

    /**
     * Wires the views found in the content layout. It needs setContentView to have run, and it
     * must finish before initTop and initData use the recyclers and refresh layout.
     */
    @Override
    public void initView() {
        progressBarLayout = (ViewGroup) $(R.id.layout_progressBar);
        progressBarLayout.setVisibility(View.GONE);

        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        ScreenUtils.setCurvedSurfacePadding(refreshLayout);

        appBarLayout = (AppBarLayout) $(R.id.appbar_layout);
        headContainer = $(R.id.head_container);

        mRecycler = (RecyclerView) $(R.id.rc_plate_details);
        listRecycler = (RecyclerView) $(R.id.rc_plate_list);

        topSelectorViews = new ArrayList<>();
        bottomSelectorViews = new ArrayList<>();
        tabViews = new ArrayList<>();

        topSelectorContainer = (FlowLayout) $(R.id.ll_selectors_container);
        bottomSelectorContainer = (FlowLayout) $(R.id.ll_selectors_container_2);
        screenTab = (TextView) $(R.id.screen_tv);
        screenTabSecond = (TextView) $(R.id.screen_tv_2);
        screenTab.setOnClickListener(new ScreenTabClickListener(this));
        screenTabSecond.setOnClickListener(new ScreenTabClickListener(this));

        detailsAdapter = new PlateDetailsAdapter(adapterCallback, this);
        listAdapter = new PlateListAdapter(adapterCallback);

        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycler.setAdapter(detailsAdapter);

        listRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listRecycler.setAdapter(listAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off. The event branch in receiveEvent that shows the list turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setRefreshFooter(new NullRefreshFooter(this));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // The behavior is read from the app bar's CoordinatorLayout params and may be null, so the
        // drag callback is set only when one exists.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarDragCallback(this));
        }
        add_post = (ImageView) $(R.id.add_post);
        add_post.setContentDescription("\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u6253\u5f00\u53d1\u8868\u9009\u62e9\u9875\u9762");
        close_addpost = (ImageView) $(R.id.close_addpost);
        close_addpost.setContentDescription("\u5173\u95ed\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u5173\u95ed\u53d1\u8868\u9009\u62e9\u9875\u9762");
        add_post.setOnClickListener(this);
        // The add-post dialog is built once here and reused. onDestroy dismisses it if it is still
        // showing.
        initAddPostDialog();
        setScrollLintener(listRecycler);
        mRecycler.addOnScrollListener(new VideoHidingScrollListener(this));
    }

    @Override
    public List<BlogItemInfo> getStickyThreads() {
        PlateDetailsInfo details = mPlateDataMode != null ? mPlateDataMode.getPlateDetails() : null;

        return (details != null) ? details.getStickythreadlist() : new ArrayList<>();
    }

    /**
     * Forces the multi-mode first load and records a click with the plate fid as a string.
     */
    @Override
    public void initData() {
        isFirstLoad = true;
        loadAllModes(false);

        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, "forumdetails", String.valueOf(getPlateFid()));
    }

    /**
     * The content view is set directly in setupActivity with activity_plate_details.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public PlateDetailsInfo getPlateDetails() {
        return null;
    }

    /**
     * Enables the display side mode only on Android Q and later, then starts the page timer that
     * onDestroy stops.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }

        openTime = PageTimer.start(canPost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Order matters here. The intent is read before initActionBar because the title uses
     * plateItem. initView runs before initTop, which needs both recyclers. initData runs last
     * because its requests and its no-network path use refreshLayout.
     */
    @Override
    public void setupActivity(@Nullable Bundle bundle) {
        ActivityTracker.getManager().addActivity(this, bundle);
        registerEventBus();
        lockPortrait();
        generateEventTag();
        configureStatusBar();
        TAG = ForumPlateDetailsActivity.class.getSimpleName();
        setContentView(R.layout.activity_plate_details);
        Intent intent = getIntent();
        if (intent != null) {
            readEventTag(intent);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                onReadExtras(extras);
            }
        }
        initActionBar();
        initView();
        initTop();
        initData();
    }

    /**
     * Dismisses the popup and dialog before the window goes away, stops the page timer, and
     * detaches the adapter proxy and refresh listener so late callbacks no longer reach this
     * instance.
     */
    @Override
    public void onDestroy() {
        dismissDetailPopup();
        Dialog dialog = addPostDialog;
        if (dialog != null && dialog.isShowing()) {
            addPostDialog.dismiss();
        }
        PageTimer.stop(canPost, openTime);
        adapterCallback.setProvider((TabProvider) null);
        refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
        super.onDestroy();
    }

    /**
     * The stored value is a string resource id compared against the three tab labels. Any other
     * value, including an unset one, leaves the mode and labels as they are. Only the mode is
     * switched here, and no reload is triggered.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The sort order chosen last time is restored from the preferences.
        int currentPop = FansPreferences.getInstance().getMyNameInt("popset");

        switch (currentPop) {
            case R.string.tab_selected:
                mPlateDataMode = PLATE_TYPE_SELECTION;
                screenTab.setText(R.string.tab_selected);
                screenTabSecond.setText(R.string.tab_selected);
                break;
            case R.string.tab_lastpost:
                mPlateDataMode = PLATE_TYPE_LAST_POST;
                screenTab.setText(R.string.tab_lastpost);
                screenTabSecond.setText(R.string.tab_lastpost);
                break;
            case R.string.tab_dateline:
                mPlateDataMode = PLATE_TYPE_NEW;
                screenTab.setText(R.string.tab_dateline);
                screenTabSecond.setText(R.string.tab_dateline);
                break;
            default:
        }

    }

    /**
     * The options icon opens circle details with the fid cast to int, which needs a non-null
     * plateItem. The add button first checks the login state and, when that check fails, starts a
     * silent login and returns.
     */
    @Override
    public void widgetClick(View v) {

        if (v == mCustomView) {
            CircleDetailsActivity.start(this, (int) getPlateFid(), plateItem.getName(), "");
        } else if (v == add_post) {
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
                return;
            }
            playAddPostAnimation(v);
        }
    }

    /**
     * Repeats the login check, then rotates the button 90 degrees over 1000 ms while its alpha
     * drops to 0.5 over 500 ms. The listener is attached to the rotation.
     */
    private void playAddPostAnimation(View mIvBtn) {
        if (mIvBtn.getId() == R.id.add_post) {
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
                return;
            } else {
                AnimationSet am = new AnimationSet(true);
                RotateAnimation r = new RotateAnimation(0.0F, 90.0F,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
                r.setDuration(1000L);

                AlphaAnimation a = new AlphaAnimation(1.0F, 0.5F);
                a.setDuration(500L);
                am.addAnimation(r);
                am.addAnimation(a);
                add_post.startAnimation(am);
                r.setAnimationListener(new AddPostAnimationListener(this));
            }
        }
    }

    public Dialog addPostDialog;
    public TextView post_msg;
    public LinearLayout publish_layout;
    public LinearLayout colose_layout;

    public LinearLayout videoPublishLayout;

    @Override
    public int getTabType() {
        return mPlateDataMode.tabType;
    }

    @Override
    public boolean isShowAllBlogs() {
        return isShowCover;
    }

    /**
     * Opens the topic list page for this thread's topic id, titled with the input_topics string.
     */
    @Override
    public void onTopicClick(BlogItemInfo blog) {
        EmptyActivity.startWithTopic(this, "topicrecommend", getResources().getString(R.string.input_topics), String.valueOf(blog.getTopicid()));
    }

    /**
     * Does nothing when the network is unavailable. Otherwise it shows the share dialog and
     * records a share event with the thread id.
     */
    @Override
    public void onShareClick(BlogItemInfo blog) {
        if (NetworkUtils2.isNetworkAvailable()) {
            DialogUtils.showDialog(ShareDialog.newInstance(this, new ShareItemProvider(this, blog)));
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(blog.getTid()));
        }
    }

    /**
     * Opens the author's profile page, passing the author id cast to int under the key "uid".
     */
    @Override
    public void onHeadClick(BlogItemInfo blog) {
        int uid = (int) blog.getAuthorid();
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("uid", uid);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Opens the thread details screen by the thread's tid.
     */
    @Override
    public void onItemClick(BlogItemInfo blog) {
        if (ViewUtils.isNonZero(blog.getIsheyshow())) {
            startActivity(BlogDetailsActivity.createIntentForBlog((Context) this, blog.getTid()));
        } else {
            startActivity(BlogDetailsActivity.createIntentForBlog((Context) this, blog.getTid()));
        }
    }

    /**
     * Opens a new instance of this activity for the chosen subforum.
     */
    @Override
    public void onSubforumClick(PlateItemInfo plateItem) {
        startActivity(newIntent(this, plateItem.getFid(), plateItem.getName()));
    }

    @Override
    public void onImageClick(List<String> images, int position) {
        startActivity(PictureBrowseActivity.createIntentFromPaths(this, images, position));
    }

    public boolean isFavorite;

    /**
     * Favorite record id taken from the last current-mode first page. removeFavoritePlate sends
     * this id, not the plate fid.
     */
    public long favoriteId;

    /**
     * Keeps the details the adapter passed in. Whether to add or remove is decided from those
     * details, not from the isFavorite field.
     */
    @Override
    public void onFavoriteToggle(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
        if (plateDetails.isIsfavorite()) {
            removeFavoritePlate();
        } else {
            addFavoritePlate();
        }
    }

    /**
     * Stops early when the network or login check fails, and loadGroupInfo then checks again.
     */
    @Override
    public void onJoinGroup(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
        if (!checkNetAndLoginState()) {
            return;
        }
        loadGroupInfo();
    }

    public boolean isGroupOpen;

    public int inThisGroup;

    /**
     * Requires a plate item, a current mode, a positive fid and a passing network and login check.
     * If any of these fails, it returns without a request.
     */
    private void addFavoritePlate() {
        if (this.plateItem != null && mPlateDataMode != null) {
            if (getPlateFid() <= 0L) {
                return;
            }

            if (!checkNetAndLoginState()) {
                return;
            }
            CircleApi.favoriteForum(this, getPlateFid(), new ForumFavoriteCallback(this));
        }
    }

    /**
     * Has the same guards as addFavoritePlate but sends favoriteId. If no first page has set that
     * id yet, it sends the default 0.
     */
    private void removeFavoritePlate() {
        if (this.plateItem != null && mPlateDataMode != null) {
            if (getPlateFid() <= 0L) {
                return;
            }

            if (!checkNetAndLoginState()) {
                return;
            }

            CircleApi.removeFavorite(this, favoriteId, new ForumUnfavoriteCallback(this));
        }
    }

    /**
     * Handles a few event codes from the event bus. The first enables refresh, load-more, nested
     * scroll and over-scroll, shows the list, the add button and both selector rows, and lets the
     * app bar child scroll away. The third undoes all of that and clears the scroll flags. The
     * second stores the event data as the tab provider.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1064992:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableNestedScroll(true);
                refreshLayout.setEnableOverScrollDrag(true);
                listRecycler.setVisibility(View.VISIBLE);
                add_post.setVisibility(View.VISIBLE);
                topSelectorContainer.setVisibility(View.VISIBLE);
                bottomSelectorContainer.setVisibility(View.VISIBLE);

                // The app bar's first child and its params are fetched once and reused by both
                // branches.
                if (appBarChild == null) {
                    appBarChild = appBarLayout.getChildAt(0);
                }
                if (appBarChildParams == null) {
                    appBarChildParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
                }
                appBarChildParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                appBarChild.setLayoutParams(appBarChildParams);
                break;

            case 1064995:
                setTabProvider((TabProvider) event.getData());
                break;

            case 1064999:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableNestedScroll(false);
                refreshLayout.setEnableOverScrollDrag(false);
                listRecycler.setVisibility(View.GONE);
                add_post.setVisibility(View.GONE);
                topSelectorContainer.setVisibility(View.GONE);
                bottomSelectorContainer.setVisibility(View.GONE);
                if (appBarChild == null) {
                    appBarChild = appBarLayout.getChildAt(0);
                }
                if (appBarChildParams == null) {
                    appBarChildParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
                }
                appBarChildParams.setScrollFlags(0);
                break;

            // Non-Integer data is ignored. When the received value differs from the stored
            // inThisGroup, the refresh ends and the current data reloads through
            // handleRefreshState(true).
            case 1069089:
                if (!(event.getData() instanceof Integer)) {
                    break;
                }
                int inThisGroup = ((Integer) event.getData()).intValue();
                if (inThisGroup != this.inThisGroup) {
                    finishRefreshAndLoad(refreshLayout);
                    handleRefreshState(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * A missing id gives fid 0. isSpecialPlate is set by comparing with SPECIAL_PLATE_ID, and
     * plateItem is created even when the name extra is null.
     */
    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        long fid = intent.getLongExtra(EXTRA_PLATE_ID, 0L);
        isSpecialPlate = (SPECIAL_PLATE_ID == fid);
        String name = intent.getStringExtra(EXTRA_PLATE_NAME);
        plateItem = PlateItemInfo.createPlateItem(fid, name);
    }

    /**
     * On the first load all three sort modes are requested, the current one first.
     */
    private void loadAllModes(final boolean isRefresh) {
        if (isFirstLoad) {
            // All three requests ask for page 1 and pass isFirstLoad as true. When the current
            // mode is selection, the newest mode is requested first, then selection, then last
            // post. In the other two cases the current mode goes first.
            if (mPlateDataMode == PLATE_TYPE_SELECTION) {
                requestPlateData(true, PLATE_TYPE_NEW, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_SELECTION, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_LAST_POST, true, isRefresh);
            } else if (mPlateDataMode == PLATE_TYPE_NEW) {
                requestPlateData(true, PLATE_TYPE_NEW, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_LAST_POST, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_SELECTION, true, isRefresh);
            } else {
                requestPlateData(true, PLATE_TYPE_LAST_POST, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_SELECTION, true, isRefresh);
                requestPlateData(true, PLATE_TYPE_NEW, true, isRefresh);
            }
            // After the first pass only the current mode is requested, until something sets
            // isFirstLoad back to true.
            isFirstLoad = false;
        } else {
            requestPlateData(true, mPlateDataMode, false, isRefresh);
        }
    }

    /**
     * Pull-to-refresh reloads through loadAllModes and hides the video view.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadAllModes(true);
        hideVideoView();
    }

    /**
     * Requests the page after the current mode's last loaded one, with doAfterLoad and isRefresh
     * set and isLoadAllTab true. This lets updatePlateDetails fetch one more page if the result
     * holds only threads already shown.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fetchPlateData(false, mPlateDataMode, true, true, false, true);
    }

    /**
     * Maps its arguments onto fetchPlateData: its isRefresh becomes doAfterLoad, the fetch's own
     * isRefresh is always false, and isLoadAllTab is the inverse of loadTop. Every call in this
     * class passes loadTop as true.
     */
    private void requestPlateData(boolean loadTop, PlateDataMode dataMode, boolean isFirstLoad, boolean isRefresh) {
        fetchPlateData(loadTop, dataMode, isRefresh, false, isFirstLoad, !loadTop);
    }

    /**
     * Requests a page of the plate; the first page when loadTop is set, otherwise the page after the loaded one.
     */
    private void fetchPlateData(final boolean loadTop, final PlateDataMode dataMode, final boolean doAfterLoad,
                                final boolean isRefresh, final boolean isFirstLoad, final boolean isLoadAllTab) {
        // The check is told whether the request is for the visible mode. When it fails, the
        // refresh and load animations end and no request is sent.
        if (!ViewUtils.checkNetAvailable(dataMode == mPlateDataMode)) {
            finishRefreshAndLoad(refreshLayout);
            return;
        }

        int top;
        // The value sent is a start position that steps by mLength, not a page number. The first
        // page starts at 1. With a begin page of 1 and mLength 20 the next request starts at 21,
        // then 41, because updatePlateDetails stores each top as the new begin page.
        if (loadTop) {
            top = 1;
        } else {
            top = dataMode.getBeginPage() + mLength;
        }
        // The request carries the selected topic type id, the plate fid, the start, the page size
        // and the mode's display type. The callback gets every flag needed to route the result
        // back.
        CircleApi.getForumDisplay(this, getSelectedTypeId(), getPlateFid(), top, mLength, dataMode.displayType,
                new PlateDetailsLoadCallback(this, loadTop, dataMode, top, doAfterLoad, isLoadAllTab, isFirstLoad, isRefresh));
    }

    /**
     * True reloads through loadAllModes(false), which covers all three modes if isFirstLoad was
     * set and only the current mode otherwise. False only ends the refresh animation.
     */
    private void handleRefreshState(boolean isRefresh) {
        if (isRefresh) {
            loadAllModes(false);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Sends a join request only after the network and login check passes and only while
     * inThisGroup is 0.
     */
    private void loadGroupInfo() {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (inThisGroup != 0) {
            return;
        }

        CircleApi.joinGroup(this, getPlateFid(), new JoinGroupCallback(this));
    }

    /**
     * Picks the publish type from isNormalPublish and then flips the flag, so consecutive calls
     * alternate between normal and feedback. The result comes back with request code 0.
     */
    private void startPublishActivity() {
        if (!checkNetAndLoginState()) {
            return;
        }

        PublishType.Type type = isNormalPublish ? PublishType.Type.MODE_NORMAL : PublishType.Type.MODE_FEEDBACK;
        isNormalPublish = !isNormalPublish;
        Intent intent = BlogPublishActivity.newPublishIntent(this, type, this.plateItem, getEventTag());
        startActivityForResult(intent, 0);
    }

    /**
     * With the flag set, publishing waits for the real-name check through
     * PlatePublishCheckCallback. Without it, the publish screen opens at once.
     */
    private void publishWithRealNameCheck(boolean checkRealName) {
        if (checkRealName) {
            RealNameHelper.execute(new PlatePublishCheckCallback(this, this));
        } else {
            startPublishActivity();
        }
    }

    @Override
    public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
        // The web activity opens only when the router does not handle the URL. The list videos are stopped
        // even when topImage is null.
        if (topImage != null && !UrlUtils.openFansWebPage(HwFansApplication.getContext(), topImage.getImgurl(), null)) {
            openTopImageUrl(topImage);
        }
        hideVideoView();
    }

    /**
     * Opens the top image URL in the in-app web page, titled with the app name string.
     */
    private void openTopImageUrl(PlateDetailsInfo.TopImage topImage) {
        WebActivity.startWebPageNoTag(this, topImage.getImgurl(), getResources().getString(R.string.fans_app_name));
    }

    /**
     * Reloads the same way as pull-to-refresh, but without hiding the video view.
     */
    @Override
    public void onScrolledToTop() {
        loadAllModes(true);
    }

    /**
     * Stores the new filter and sets isFirstLoad, so the reload that follows requests all three
     * modes with the new type id. The running refresh is ended first.
     */
    @Override
    public void onTopicTypeSelected(TopicTypeInfo selectedType) {
        this.selectedType = selectedType;
        isFirstLoad = true;
        finishRefreshAndLoad(refreshLayout);
        handleRefreshState(true);
    }

    /**
     * The last details handed in by onFavoriteToggle or onJoinGroup. It is separate from the
     * per-mode caches.
     */
    public PlateDetailsInfo plateDetails;

    /**
     * Builds the publish choice dialog once: anchored to the bottom, full width, with its own
     * window animation. Each entry gets its own click listener.
     */
    private void initAddPostDialog() {
        addPostDialog = new Dialog(this, R.style.add_post_alertDialog_style);
        addPostDialog.setContentView(R.layout.add_post_dialog_layout);

        ImageView close_btn = (ImageView) addPostDialog.findViewById(R.id.close_addpost);
        close_btn.setContentDescription("\u5173\u95ed\u53d1\u8868\u6309\u94ae\uff0c\u70b9\u51fb\u4e24\u6b21\u5173\u95ed\u53d1\u8868\u9009\u62e9\u9875\u9762");
        publish_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_layout);
        colose_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_dialog_layout);
        LinearLayout addTie = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_post);
        LinearLayout addPic = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_photo);
        LinearLayout addFB = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_problem_feedback);
        videoPublishLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_video);
        videoPublishLayout.setOnClickListener(new PlateDetailsVideoClickListener(this));

        addTie.setOnClickListener(new PlateDetailsPublishClickListener(this));

        addPic.setOnClickListener(new PlateDetailsPhotoClickListener(this));

        addFB.setOnClickListener(new PlateDetailsFeedbackClickListener(this));

        post_msg = (TextView) addPostDialog.findViewById(R.id.post_msg);
        close_btn.setOnClickListener(new PlateDetailsCloseClickListener(this, close_btn));
        Window win = addPostDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.add_post_dialog_animation);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends a GET to the post-message URL, tagged with this activity, and handles the reply in
     * PostMessageCallback.
     */
    private void requestPostMessage() {
        ((GetRequest) HttpRequest2.get(getPostMsgUrl())
                .tag(this))
                .execute(new PostMessageCallback(this));
    }

    private String getPostMsgUrl() {
        return UrlConfig.buildUrl(POST_MSG_KEY);
    }

    /**
     * Creates the popup on the first call, with the shared item listener and the two sort labels
     * as anchors. The sort items are set again on every show, and the popup is offset by 6 dp and
     * 16 dp.
     */
    private void showDetailPopup() {
        if (detailPopup == null) {
            detailPopup = new ForumDetailPopupWindow(this);
            detailPopup.setClickListener(popupListener);
            detailPopup.setAnchorView(screenTab);
            detailPopup.setAnchorView(screenTabSecond);
        }
        detailPopup.setData(ForumDetailPopupWindow.getSortItems());
        PopupUtil.show(detailPopup, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(16.0F));
    }

    /**
     * A null provider is stored and the method returns early. Otherwise it copies the provider's
     * tab type, rebuilds the selectors, and marks the tab view whose index equals that type as
     * selected.
     */
    public void setTabProvider(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
        if (tabProvider == null) {
            return;
        }
        tabType = tabProvider.getTabType();
        refreshSelectors();
        for (int index = 0; index < tabViews.size(); index++) {
            tabViews.get(index).setSelected(tabType == index);
            tabViews.get(index).setOnClickListener(mClickListener);
        }
    }

    public TabProvider tabProvider;
    public List<TextView> tabViews;
    public int tabType;
    /**
     * One debounced listener is shared by the tab views and every selector view.
     */
    public DebouncedClickListener mClickListener = new PlateDetailsTabClickListener(this);

    /**
     * Adds new selector views until the row holds dataCount of them and never removes any. Extra
     * views are hidden with a null tag. For example, with 5 views and 3 topic types, views 3 and 4
     * turn GONE. Each visible view is tagged with its TopicTypeInfo, and only the view at the
     * provider's selected position is marked selected.
     */
    public void populateTopSelectors(int intCount, int dataCount) {

        int max = Math.max(dataCount, intCount);
        for (; intCount < max; intCount++) {
            TextView item = createSelectorTextView();
            item.setOnClickListener(mClickListener);
            topSelectorViews.add(item);
            topSelectorContainer.addView(item);
        }

        int totalCount = topSelectorViews.size();
        headContainer.setVisibility(View.VISIBLE);
        selectedPosition = tabProvider.getSelectedPosition();
        for (int i = 0; i < totalCount; i++) {
            TextView item = topSelectorViews.get(i);
            TopicTypeInfo tag = i < dataCount ? topicTypes.get(i) : null;
            item.setTag(tag);
            item.setVisibility(i < dataCount ? View.VISIBLE : View.GONE);
            item.setSelected(i == selectedPosition);
            item.setText(tag != null ? tag.getName() : null);
        }

        // Builds the expand icon with a 12 dp padding and 8 dp right and bottom margins, then
        // hands it to the flow layout's setFoldView with the value 2.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, NetworkUtils2.dpToPx(this, 8.0F),
                NetworkUtils2.dpToPx(this, 8.0F));
        ImageView detail = new ImageView(this);
        new PlateItemInfo().setFid(0L);
        detail.setPadding(NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F));
        detail.setImageDrawable(NetworkUtils2.getScaledDrawable(R.drawable.ic_page_zhankai, NetworkUtils2.dpToPx(this, 10.0F),
                NetworkUtils2.dpToPx(this, 6.0F)));
        detail.setContentDescription("\u5c55\u5f00\u5168\u90e8\u5206\u7c7b");
        detail.setBackgroundResource(R.drawable.shape_recently_forum_bg);
        detail.setLayoutParams(lp);
        detail.setOnClickListener(new SelectorExpandClickListener(this));
        topSelectorContainer.setFoldView(2, detail);

    }

    /**
     * Works like populateTopSelectors on the bottom row. The difference is that it appends a
     * collapse icon as a normal child, and only once, guarded by isFoldViewAdded, so repeated
     * refreshes do not stack icons.
     */
    public void populateBottomSelectors(int intCount, int dataCount) {
        int max = Math.max(dataCount, intCount);
        for (; intCount < max; intCount++) {
            TextView item = createSelectorTextView();
            item.setOnClickListener(mClickListener);
            bottomSelectorViews.add(item);
            bottomSelectorContainer.addView(item);
        }

        int totalCount = bottomSelectorViews.size();
        headContainer.setVisibility(View.VISIBLE);
        selectedPosition = tabProvider.getSelectedPosition();

        for (int i = 0; i < totalCount; i++) {
            TextView item = bottomSelectorViews.get(i);
            TopicTypeInfo tag = i < dataCount ? topicTypes.get(i) : null;
            item.setTag(tag);
            item.setVisibility(i < dataCount ? View.VISIBLE : View.GONE);
            item.setSelected(i == selectedPosition);
            item.setText(tag != null ? tag.getName() : null);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, NetworkUtils2.dpToPx(this, 8.0F),
                NetworkUtils2.dpToPx(this, 8.0F));
        ImageView detail = new ImageView(this);
        new PlateItemInfo().setFid(0L);
        detail.setPadding(NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F),
                NetworkUtils2.dpToPx(this, 12.0F));
        detail.setImageDrawable(NetworkUtils2.getScaledDrawable(R.drawable.ic_page_shouqi, NetworkUtils2.dpToPx(this, 10.0F),
                NetworkUtils2.dpToPx(this, 6.0F)));
        detail.setContentDescription("\u6536\u8d77\u5168\u90e8\u5206\u7c7b");
        detail.setBackgroundResource(R.drawable.shape_recently_forum_bg);
        detail.setLayoutParams(lp);
        detail.setOnClickListener(new ForumPlateSingleClickListener(this));
        if (!isFoldViewAdded) {
            bottomSelectorContainer.addView(detail);
            isFoldViewAdded = true;
        }
    }

    /**
     * Builds one selector chip: 12 sp single-line text, 12 dp by 7 dp padding, 8 dp right and
     * bottom margins, and state-based background and text colors. It uses the application context.
     */
    private TextView createSelectorTextView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DensityUtils.dpToPx(8.0F);
        lp.bottomMargin = DensityUtils.dpToPx(8.0F);

        TextView item = new TextView(HwFansApplication.getContext());
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setLayoutParams(lp);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        item.setSingleLine(true);
        item.setPadding(
                DensityUtils.dpToPx(12.0F),
                DensityUtils.dpToPx(7.0F),
                DensityUtils.dpToPx(12.0F),
                DensityUtils.dpToPx(7.0F));
        item.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        item.setTextColor(
                HwFansApplication.getContext().getResources()
                        .getColorStateList(R.color.state_textcolor_transp_gray));
        return item;
    }

    /**
     * Becomes true once the collapse icon is in the bottom row, and is never reset in this class.
     */
    public boolean isFoldViewAdded = false;

    /**
     * Needs a non-null tabProvider, which setTabProvider ensures before calling. Only the bottom
     * row is populated here. isUpdating then decides which row is visible.
     */
    private void refreshSelectors() {

        topicTypes = tabProvider.getAllTopicTypes();

        List<TopicTypeInfo> topicTypes = this.topicTypes;
        dataCount = topicTypes != null ? topicTypes.size() : 0;
        topSelectorCount = topSelectorViews.size();
        bottomSelectorCount = bottomSelectorViews.size();
        populateBottomSelectors(bottomSelectorCount, dataCount);

        if (!isUpdating) {
            bottomSelectorContainer.setVisibility(View.VISIBLE);
            topSelectorContainer.setVisibility(View.GONE);
        } else {
            bottomSelectorContainer.setVisibility(View.GONE);
            topSelectorContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null response is ignored, and the begin page does not advance. Otherwise the begin page
     * becomes top. A first page replaces the cached details, and so does any page when nothing is
     * cached yet. A later page is merged into the cached thread list.
     */
    private void updatePlateDetails(boolean loadTop, PlateDataMode dataMode, PlateDetailsInfo details, int top,
                                    boolean doAfterLoad, boolean isRefresh) {
        if (details == null) {
            return;
        }
        dataMode.setBeginPage(top);
        if (loadTop) {
            dataMode.setPlateDetails(details);
        } else if (dataMode.getPlateDetails() == null) {
            dataMode.setPlateDetails(details);
        } else {
            List<BlogItemInfo> newList = details.getThreadlist();
            List<BlogItemInfo> currentList = dataMode.getPlateDetails().getThreadlist();
            // Stays true when the new page brought nothing that is not already shown.
            boolean onlyDuplicates = !ArrayUtils2.isEmpty(newList);
            if (!ArrayUtils2.isEmpty(currentList)) {
                if (!ArrayUtils2.isEmpty(newList)) {
                    for (BlogItemInfo blog : newList) {
                        // Duplicates are found with contains, that is by equals, and new threads
                        // keep their server order at the end of the list.
                        if (!currentList.contains(blog)) {
                            currentList.add(blog);
                            onlyDuplicates = false;
                        }
                    }
                }
            } else {
                // When nothing is cached, the new page's list becomes the cached list as it is.
                currentList = newList;
            }
            dataMode.getPlateDetails().setThreadlist(currentList);
            // A later page that brought only threads already shown triggers one more fetch of the
            // following page. That fetch passes isRefresh as false, so the chain stops after one
            // extra request.
            if (!loadTop && isRefresh && onlyDuplicates) {
                fetchPlateData(loadTop, dataMode, doAfterLoad, false, false, false);
            }
        }
    }

    /**
     * Acts only on first pages, and details must be non-null because they are read at once.
     * topicTypeRequired is updated for every mode. During the first load, only the current mode's
     * response rebuilds the type list.
     */
    private void updateTopicTypes(boolean loadTop, PlateDataMode dataMode, PlateDetailsInfo details, boolean isFirstLoad) {
        if (!loadTop) {
            return;
        }
        topicTypeRequired = details.isRequiredclass();
        if (isFirstLoad && dataMode != mPlateDataMode) {
            return;
        }
        allTopicTypes = new ArrayList<>();
        List<TopicTypeInfo> threadclass = details.getThreadclass();
        if (threadclass != null) {
            allTopicTypes.addAll(threadclass);
        }
        // The synthetic "all" type always sits at index 0. The existing selection is kept if an
        // equal entry is still in the list. Otherwise the selection falls back to "all", and the
        // choice is then tracked.
        allTopicTypes.add(0, TopicTypeInfo.createAll());
        boolean found = false;
        if (selectedType != null) {
            int size = allTopicTypes.size();
            for (int i = 0; i < size; i++) {
                if (allTopicTypes.get(i).equals(selectedType)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            selectedType = allTopicTypes.get(0);
        }
        AnalyticsHelper.trackDetail(String.valueOf(selectedType.getFid()), TrackHelper.EcTypes.CLICK, "forumtypedetails",
                String.valueOf(selectedType.getTypeid()));
    }

    /**
     * Only the current mode's first page updates the forum state. Null details count as status 1,
     * which clears canPost and leaves the other fields as they were. Otherwise the group,
     * membership and favorite fields are copied, the options icon shows only when posting is
     * allowed, and the title becomes the forum name.
     */
    private void updateForumStatus(boolean loadTop, PlateDataMode dataMode, PlateDetailsInfo details) {
        if (loadTop && dataMode == mPlateDataMode) {
            int forumStatus = details != null ? details.getForumstatus() : 1;
            canPost = forumStatus == 3;
            if (details != null) {
                isGroupOpen = ViewUtils.isEqualOne(details.getGroupisopen());
                inThisGroup = details.getInthisgroup();
                isFavorite = details.isIsfavorite();
                favoriteId = details.getFavid();
                ImageView mCustomView = this.mCustomView;
                if (mCustomView != null) {
                    mCustomView.setVisibility(!canPost ? View.GONE : View.VISIBLE);
                }
                setTitleText(details.getForumname());
            }
        }
    }

    // Accessors used by the listener and callback classes.

    public static FlowLayout getTopSelectorContainer(ForumPlateDetailsActivity activity) {
        return activity.topSelectorContainer;
    }

    public static FlowLayout getBottomSelectorContainer(ForumPlateDetailsActivity activity) {
        return activity.bottomSelectorContainer;
    }

    public static PlateDataMode getPlateTypeLastPost(ForumPlateDetailsActivity activity) {
        return activity.PLATE_TYPE_LAST_POST;
    }

    public static PlateDataMode getPlateTypeNew(ForumPlateDetailsActivity activity) {
        return activity.PLATE_TYPE_NEW;
    }

    public static PlateListAdapter getListAdapter(ForumPlateDetailsActivity activity) {
        return activity.listAdapter;
    }

    public static AppBarLayout getAppBarLayout(ForumPlateDetailsActivity activity) {
        return activity.appBarLayout;
    }

    public static void showDetailPopup(ForumPlateDetailsActivity activity) {
        activity.showDetailPopup();
    }

    public static PlateDataMode getPlateDataMode(ForumPlateDetailsActivity activity) {
        return activity.mPlateDataMode;
    }

    public static RecyclerView getListRecycler(ForumPlateDetailsActivity activity) {
        return activity.listRecycler;
    }

    public static void requestPostMessage(ForumPlateDetailsActivity activity) {
        activity.requestPostMessage();
    }

    public static void startPublishActivity(ForumPlateDetailsActivity activity) {
        activity.startPublishActivity();
    }

    public static PlateItemInfo getPlateItem(ForumPlateDetailsActivity activity) {
        return activity.plateItem;
    }

    public static PlateDataMode getPlateTypeSelection(ForumPlateDetailsActivity activity) {
        return activity.PLATE_TYPE_SELECTION;
    }

    public static ImageView getCloseAddPost(ForumPlateDetailsActivity activity) {
        return activity.close_addpost;
    }

    public static ImageView getAddPost(ForumPlateDetailsActivity activity) {
        return activity.add_post;
    }

    public static long getFavoriteId(ForumPlateDetailsActivity activity) {
        return activity.favoriteId;
    }

    public static boolean isFavorite(ForumPlateDetailsActivity activity) {
        return activity.isFavorite;
    }

    public static PlateDetailsInfo getPlateDetails(ForumPlateDetailsActivity activity) {
        return activity.plateDetails;
    }

    public static PlateDetailsAdapter getDetailsAdapter(ForumPlateDetailsActivity activity) {
        return activity.detailsAdapter;
    }

    public static int getInThisGroup(ForumPlateDetailsActivity activity) {
        return activity.inThisGroup;
    }

    public static TopicTypeInfo getSelectedType(ForumPlateDetailsActivity activity) {
        return activity.selectedType;
    }

    public static boolean isPageVisible(ForumPlateDetailsActivity activity) {
        return activity.isPageVisible;
    }

    public static ViewGroup getProgressBarLayout(ForumPlateDetailsActivity activity) {
        return activity.progressBarLayout;
    }

    public static TextView getScreenTab(ForumPlateDetailsActivity activity) {
        return activity.screenTab;
    }

    public static SmartRefreshLayout getRefreshLayout(ForumPlateDetailsActivity activity) {
        return activity.refreshLayout;
    }

    public static List getTopSelectorViews(ForumPlateDetailsActivity activity) {
        return activity.topSelectorViews;
    }

    public static int getSelectedIndex(ForumPlateDetailsActivity activity) {
        return activity.selectedPosition;
    }

    public static TabProvider getTabProvider(ForumPlateDetailsActivity activity) {
        return activity.tabProvider;
    }

    public static List getTabViews(ForumPlateDetailsActivity activity) {
        return activity.tabViews;
    }

    public static int getTabType(ForumPlateDetailsActivity activity) {
        return activity.tabType;
    }

    public static TextView getScreenTabSecond(ForumPlateDetailsActivity activity) {
        return activity.screenTabSecond;
    }

    public static List getBottomSelectorViews(ForumPlateDetailsActivity activity) {
        return activity.bottomSelectorViews;
    }

    /**
     * Like the other static setters below, this one returns the assigned value, so a caller can
     * use the call the way it would use an assignment expression.
     */
    public static PlateDataMode setPlateDataMode(ForumPlateDetailsActivity activity, PlateDataMode mPlateDataMode) {
        activity.mPlateDataMode = mPlateDataMode;
        return mPlateDataMode;
    }

    public static void fadeInView(ForumPlateDetailsActivity activity, View view) {
        activity.fadeInView(view);
    }

    public static void rotateIcon(ForumPlateDetailsActivity activity, View view) {
        activity.rotateIcon(view);
    }

    public static void fadeOutView(ForumPlateDetailsActivity activity, View view) {
        activity.fadeOutView(view);
    }

    public static void slideOutView(ForumPlateDetailsActivity activity, View view) {
        activity.slideOutView(view);
    }

    public static void slideInView(ForumPlateDetailsActivity activity, View view) {
        activity.slideInView(view);
    }

    public static boolean setPageVisible(ForumPlateDetailsActivity activity, boolean isPageVisible) {
        activity.isPageVisible = isPageVisible;
        return isPageVisible;
    }

    public static void handleRefreshState(ForumPlateDetailsActivity activity, boolean isRefresh) {
        activity.handleRefreshState(isRefresh);
    }

    /**
     * Hands the runnable and delay to postMainRunnable of the activity.
     */
    public static void postMainRunnable(ForumPlateDetailsActivity activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static int setSelectedIndex(ForumPlateDetailsActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static long setFavoriteId(ForumPlateDetailsActivity activity, long favoriteId) {
        activity.favoriteId = favoriteId;
        return favoriteId;
    }

    public static boolean setFavorite(ForumPlateDetailsActivity activity, boolean isFavorite) {
        activity.isFavorite = isFavorite;
        return isFavorite;
    }

    public static int setInThisGroup(ForumPlateDetailsActivity activity, int inThisGroup) {
        activity.inThisGroup = inThisGroup;
        return inThisGroup;
    }

    public static void finishRefreshAndLoad(ForumPlateDetailsActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    /**
     * Lets code outside the class run the private merge step with the same arguments.
     */
    public static void updatePlateDetails(ForumPlateDetailsActivity activity, boolean loadTop, PlateDataMode dataMode,
                                                PlateDetailsInfo details, int top, boolean doAfterLoad, boolean isRefresh) {
        activity.updatePlateDetails(loadTop, dataMode, details, top, doAfterLoad, isRefresh);
    }

    public static void updateTopicTypes(ForumPlateDetailsActivity activity, boolean loadTop, PlateDataMode dataMode,
                                              PlateDetailsInfo details, boolean isFirstLoad) {
        activity.updateTopicTypes(loadTop, dataMode, details, isFirstLoad);
    }

    /**
     * Lets code outside the class apply a response's forum status, group, favorite and title data.
     */
    public static void updateForumStatus(ForumPlateDetailsActivity activity, boolean loadTop, PlateDataMode dataMode,
                                               PlateDetailsInfo details) {
        activity.updateForumStatus(loadTop, dataMode, details);
    }
}
