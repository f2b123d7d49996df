/*
 * Shows a snapshot-activity thread as one screen. The host floor is drawn by a floor list that is
 * inserted as the leading view of a two-column staggered waterfall of photos, and the whole screen
 * sits inside a pull-to-refresh layout. Data enters through setDetailInfo, which trims the thread
 * to its first floor, and then through loadPosts, whose callback object is handed this fragment
 * and so can read and set its public fields. Listener objects built with this fragment reach its
 * private behavior through the public static helpers at the end. Event-bus codes trigger reloads
 * or praise updates, and clearState detaches adapters and listeners.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.HandPhotoActiveDetailInfo;
import com.huawei.fans.bean.forum.HandPhotoItemInfo;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.BlogSnapDetailsAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.support.widget.HwTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SnapShotClickListener;
import unnamed.ClickHandler;
import unnamed.CircleApi;
import unnamed.ClosePostClickListener;
import unnamed.DeviceUtils;
import unnamed.DiscoverItemDecoration;
import unnamed.DensityUtils;
import unnamed.ScrollListener;
import unnamed.JoinAnimationListener;
import unnamed.ArrayUtils2;
import unnamed.CommentOperationDialog;
import unnamed.BlogDetailDelegate;
import unnamed.PhotoLoadCallback;
import unnamed.PopupUtil;
import unnamed.SnapShotDetailsPublishListener;
import unnamed.PublishPhotoClickListener;
import unnamed.EventListener;
import unnamed.ReflectionUtil;
import unnamed.ScrollWaterfallRunnable;
import unnamed.SnapRefreshListener;
import unnamed.SnapShotAnimationListener;
import unnamed.SnapShotLoadCallback;
import unnamed.SnapShotLoadMoreListener;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewUtils;

/**
 * 抓拍详情
 */

public class BlogDetailsSnapShotFragment extends BaseBlogDetailsFragment {
    /**
     * Key passed to UrlConfig.getUrl by getPostMsgUrl to look up the post message address.
     */
    public static final String POST_MSG_KEY = "getpostmsg";
    /**
     * Page size for photo requests; initData asks for page 1 with this many items. Because it is
     * static and public, a change applies to every instance.
     */
    public static int mLength = 20;
    /**
     * Built during field initialization, so bindListeners receives this fragment before any view
     * field is set; the same delegate serves as callback, vote, feedback and public-beta listener
     * of the floor adapter.
     */
    public BlogDetailDelegate listeners = createListeners();
    /**
     * One click handler shared by the back view, the title, the options button, the join button
     * and the close button; clearState releases it.
     */
    public ClickHandler mClickListener = new ClickHandler(new SnapShotClickListener(this));
    /**
     * Added to floorView in initFloorList.
     */
    public RecyclerView.OnScrollListener mScrollListener = new ScrollListener(this);

    public Toolbar toolbar;
    public ImageView mCustomView;
    public BlogPopupWindow popupWindow;

    public RecyclerView waterfallView;
    public RecyclerView floorView;
    //参与活动
    public ImageView joinActiveButton;
    public SmartRefreshLayout refreshLayout; //刷新组件
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Set by newInstance; it is false when the one-argument overload is used.
     */
    public boolean isFirstLoad;
    /**
     * Set in onPause and cleared in onResume.
     */
    public boolean isPaused;

    /**
     * Page of the photo list; the 1064968 event resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Set at the start of every loadPosts request; the 1064968 event clears it.
     */
    public boolean isLoadingMore;
    /**
     * Set only by replacing loads in loadPosts.
     */
    public boolean isRefreshing;

    /**
     * Created in initDiscoverList and passed to the waterfall adapter at construction.
     */
    public List<ParseRecommenBean> recommendList;
    public SmallVideoAdapter discoverAdapter;

    /**
     * 活动信息
     */
    public HandPhotoActiveDetailInfo activeDetailInfo;

    /**
     * 抓拍数据
     */
    public List<HandPhotoItemInfo> photoItems = new ArrayList<>();

    public ImageView add_post;
    public ImageView close_addpost;
    public LinearLayout colose_layout;
    public LinearLayout publish_layout;
    public LinearLayout publish_video_layout;
    /**
     * Built by initAddPostDialog; its photo and video entries and its close button get listeners
     * that are handed this fragment.
     */
    public Dialog addPostDialog;

    public boolean isDialogShowing = false;

    /**
     * Same as the two-argument form with isFirstLoad false.
     */
    public static BlogDetailsSnapShotFragment newInstance(BlogDetailInfo blogDetailInfo) {
        return newInstance(blogDetailInfo, false);
    }

    /**
     * setDetailInfo runs before the fragment is attached, so the options-button part of showTitle
     * does nothing yet because mCustomView is still null; only the stored detail and its trimming
     * take effect.
     */
    public static BlogDetailsSnapShotFragment newInstance(BlogDetailInfo blogDetailInfo, boolean isFirstLoad) {
        BlogDetailsSnapShotFragment fragment = new BlogDetailsSnapShotFragment()
                .setDetailInfo(blogDetailInfo);
        fragment.setFirstLoad(isFirstLoad);
        return fragment;
    }

    /**
     * 方法描述：弹框
     */
    private void initAddPostDialog() {
        // Needs an attached activity. It is called from both initView and onActivityCreated, and
        // each call replaces addPostDialog and the layout fields with a new dialog.
        FragmentActivity context = getActivity();
        addPostDialog = new Dialog(context, R.style.add_post_alertDialog_style);
        addPostDialog.setContentView(R.layout.add_post_detail_dialog_layout);
        ImageView closeView = (ImageView) addPostDialog.findViewById(R.id.close_addpost);
        publish_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_layout);
        colose_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_dialog_layout);
        LinearLayout publish_photo_layout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_photo);
        publish_video_layout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_video);
        // The video and photo entries each get a listener that holds both this fragment and the
        // activity.
        publish_video_layout.setOnClickListener(new SnapShotDetailsPublishListener(this, context));
        publish_photo_layout.setOnClickListener(new PublishPhotoClickListener(this, context));
        closeView.setOnClickListener(new ClosePostClickListener(this, closeView));
        Window dialogWindow = addPostDialog.getWindow();
        // Bottom gravity plus full width and wrapped height make the dialog a sheet along the
        // bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置显示的动画
        dialogWindow.setWindowAnimations(R.style.add_post_dialog_animation);
        //设置尺寸
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BlogDetailsSnapShotFragment setDetailInfo(BlogDetailInfo blogDetailInfo) {
        // Stores and trims the info before the title is shown.
        onReadExtrasUpdate(blogDetailInfo);
        showTitle(blogDetailInfo);
        return this;
    }

    public BlogDetailsSnapShotFragment setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
        return this;
    }

    /**
     * Called from the listeners field initializer, when no view field is set yet.
     */
    private BlogDetailDelegate createListeners() {
        BlogDetailDelegate _listeners = new BlogDetailDelegate();
        _listeners.bindListeners(this);
        return _listeners;
    }

    private String getPostMsgUrl() {
        return UrlConfig.getUrl(POST_MSG_KEY);
    }

    @Override
    public void receiveEvent(Event event) {
        // Codes are compared as raw numbers; any unmatched code goes to the base class.
        switch (event.getCode()) {
            case 1052673:
                // Reloads without a tail, and only when the event matches this page's event tag.
                if (ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    loadData(false);
                }
                break;
            case 1064968:
                // Paging is reset before reloading with a tail, so a later load-more starts again
                // from the first page.
                isLoadingMore = false;
                pageIndex = 1;
                loadData(true);
                break;
            case 1065473:
                // Praise updates are ignored until initDiscoverList has created the waterfall
                // adapter.
                if (discoverAdapter != null) {
                    BlogPraiseInfo info = (BlogPraiseInfo) event.getData();
                    discoverAdapter.updatePraise(info);
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void loadData(final boolean needAddTail) {
        // Requests the thread through CircleApi with the fixed arguments shown; PhotoLoadCallback
        // gets this fragment and the tail flag to handle the reply.
        CircleApi.viewThread(getActivity(), 0L, getTid(), 1, 1, new PhotoLoadCallback(this, needAddTail));
    }

    @Override
    public void onHostLoaded(boolean firstPage, int plist) {
        // The floor adapter is refreshed first. For the first page it is then attached to
        // floorView again; later pages only refresh its items.
        refreshFloors(null, false);
        if (firstPage) {
            adapter.refreshItems();
            floorView.setAdapter(adapter);
        } else {
            adapter.refreshItems();
        }
    }

    public void refreshFloors(BlogFloorInfo filtInfo, boolean async) {
        // Because && binds before ||, this refreshes whenever detail info exists. With no detail
        // info it refreshes only for a non-null floor that is not the host post; for example,
        // filtInfo null with detail info present gives true.
        if (filtInfo != null && !filtInfo.isHostPost() || getBlogDetailInfo() != null) {
            refreshAdapter(false);
        }
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        super.setLoadMoreEnabled(enabled);
    }

    @Override
    public void clearState() {
        // Release order is the click handler, the stored detail, the adapters and the delegate,
        // then the callbacks on the refresh layout and publish helper, and finally the base class;
        // each optional object is null-checked first.
        mClickListener.release();
        setBlogDetail(null);
        if (adapter != null) {
            adapter.release();
        }
        if (floorView != null) {
            floorView.setAdapter(null);
        }
        if (listeners != null) {
            listeners.release();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener((EventListener) null);
        }
        if (waterfallView != null) {
            waterfallView.setAdapter(null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        super.clearState();
    }

    @Override
    public void onCommentClick(BlogFloorInfo content, CommentInfos.CommentItemInfo commentInfo) {
        super.onCommentClick(content, commentInfo);
    }

    public void onBlogItemClick(BlogItemInfo blogItem) {
    }

    public void onBlogItemLongClick(BlogItemInfo blogItemInfo) {
    }

    public void onFloorEdit(BlogFloorInfo info) {
    }

    @Override
    public int bindingView() {
        // Layout for this fragment; initView looks up the waterfall, refresh_layout,
        // btn_join_active and close_addpost views in it.
        return R.layout.fragment_blog_details_snap;
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        // Also closes the options popup created by showPopupMenu.
        PopupUtil.dismiss(popupWindow);
    }

    @Override
    public View getOverAll() {
        // The waterfall is the outer scrolling view, since the floor list lives inside it as its
        // leading view.
        return waterfallView;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_snap);
    }

    @Override
    public int getSkewY() {
        // A fixed 148 dp offset, converted to pixels for the current screen density.
        return DeviceUtils.dpToPx(mContext, 148F);
    }

    @Override
    public int initTitle() {
        // No title resource; the title view comes from the custom action bar view.
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        // No toolbar; initActionBar puts a custom view in the action bar instead.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // Needed for receiveEvent to get bus events.
        return true;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Turns off the title, up and home elements so only the custom view shows in the action
        // bar.
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams titleLP = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            View customActionBarView = null;
            // Inflated with a null parent; titleLP then makes it fill the action bar.
            customActionBarView = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(customActionBarView, titleLP);
            // mBackView and mTitleView are base-class fields, and both route clicks to
            // mClickListener.
            mBackView = customActionBarView.findViewById(R.id.noedit_break);
            mTitleView = customActionBarView.findViewById(R.id.noedit_title);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            ViewUtils.setFakeBold(mTitleView, true);
            mCustomView = (ImageView) customActionBarView.findViewById(R.id.ab_options);
            // Shown by default; showTitle hides it for drafts.
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);
        }
    }

    @Override
    public void onPageScrolled(int minFloor, int maxFloor) {
    }

    @Override
    public void initData() {
        // Order matters. Both lists must exist before loading, and bindRefresh sets the refresh
        // listeners before autoRefresh may be called below.
        initFloorList();
        initDiscoverList();
        bindRefresh();

        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        if (blogDetailInfo == null) {
            // With no detail info, the first initialization starts a refresh instead of loading
            // posts.
            if (!isInited()) {
                refreshLayout.autoRefresh();
            }
        } else {
            // The floor list is placed once as the leading view of the waterfall, so the host
            // floor scrolls together with the photos.
            if (!discoverAdapter.hasLeadingView()) {
                discoverAdapter.setLeadingView(floorView);
            }
            // Loads page 1 with mLength items (20 unless changed), replacing the list and showing
            // a waiting indicator.
            loadPosts((int) getTid(), 1, mLength, true, true);
        }
    }

    private void initFloorList() {
        // The floor adapter is wired to the shared delegate for all four listener types before it
        // is attached.
        floorView.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        adapter = new BlogSnapDetailsAdapter();
        adapter.setCallback(listeners);
        adapter.setVoteListener(listeners);
        adapter.setFeedbackListener(listeners);
        adapter.setPublicBetaListener(listeners);
        floorView.setAdapter(adapter);
        floorView.addOnScrollListener(mScrollListener);
        adapter.refreshItems();
        refreshFloors(null, false);
    }

    private void initDiscoverList() {
        recommendList = new ArrayList<>();
        discoverAdapter = new SmallVideoAdapter(mContext, recommendList);
        // Two vertical columns, using the subclass below for its scroll-into-view rule.
        layoutManager = new SnapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        waterfallView.setLayoutManager(layoutManager);
        waterfallView.addItemDecoration(new DiscoverItemDecoration(this));
        // Item animations are turned off for the waterfall.
        waterfallView.setItemAnimator(null);
        waterfallView.setAdapter(discoverAdapter);
    }

    private void bindRefresh() {
        // Pull-to-refresh and load-more are handled by listener objects that hold this fragment.
        refreshLayout.setOnRefreshListener(new SnapRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SnapShotLoadMoreListener(this));
    }


    @Override
    public void initTopCallback() {
        // The callback is set on mTopPop before the base setup runs.
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    public void onRefreshEnd() {
    }

    @Override
    public String getDescription(ShareDialog.ShareType item, ResolveInfo rInfo) {
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        // No share text is given unless detail info exists and its shareuseimg flag is set.
        if (blogDetailInfo == null || !blogDetailInfo.isShareuseimg()) {
            return null;
        }
        // Only share types 1 to 4 use the adapter tag as the description. For example, type 2 with
        // a non-null adapter returns adapter.getTag(), while type 5 or a null item returns null.
        boolean isCommonSharing = item != null && item.mType == 1;
        boolean isWeChat = item != null && item.mType == 2;
        boolean isWeChatFriend = item != null && item.mType == 3;
        boolean isQQ = item != null && item.mType == 4;
        if (isCommonSharing || isWeChat || isWeChatFriend || isQQ) {
            return adapter != null ? adapter.getTag() : null;
        } else {
            return null;
        }
    }

    public void scrollWaterfall() {
        // Runs ScrollWaterfallRunnable 300 ms later on the waterfall's message queue.
        waterfallView.postDelayed(new ScrollWaterfallRunnable(this), 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the add-post dialog again once the activity exists.
        initAddPostDialog();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void initView() {
        waterfallView = (RecyclerView) $(R.id.waterfall);
        // The floor list is created in code rather than found in the layout, because it is
        // inserted into the waterfall as the leading view.
        floorView = new RecyclerView(mActivity);
        // It is not focusable and has nested scrolling off, so inside the waterfall it neither
        // takes focus nor scrolls on its own.
        floorView.setFocusable(false);
        floorView.setFocusableInTouchMode(false);
        floorView.setNestedScrollingEnabled(false);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        joinActiveButton = (ImageView) $(R.id.btn_join_active);
        close_addpost = (ImageView) $(R.id.close_addpost);
        // The dialog is built here so it exists as soon as the views are ready.
        initAddPostDialog();
        close_addpost.setOnClickListener(mClickListener);
        joinActiveButton.setOnClickListener(mClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the flag set in onPause.
        if (isPaused) {
            isPaused = false;
        }
    }

    /**
     * 更新"参与活动"按钮
     */
    public void updateJoinButton() {
        // Visible only while an activity detail exists and is not expired.
        joinActiveButton.setVisibility(isActive() ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断是否是活动状态
     */
    private boolean isActive() {
        // An expired value of 0 means active; any other value, or no detail, hides the join
        // button.
        return this.activeDetailInfo != null && this.activeDetailInfo.getExpired() == 0;
    }

    public ViewGroup createActiveHeader(HandPhotoActiveDetailInfo activeDetailInfo) {
        // Inflated with no parent; the caller decides where the header goes.
        ViewGroup layoutRoot = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.forum_blog_details_floor_message_text, null);
        HwTextView messageText = (HwTextView) layoutRoot.findViewById(R.id.tv_floor_message);
        messageText.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.white));
        // No detail, or zero participants, shows the empty-activity text.
        if (activeDetailInfo == null || activeDetailInfo.getJoinnum() == 0) {
            messageText.setText(mContext.getString(R.string.active_empty));
        } else {
            // Two plural strings, one for participants and one for the published count, are joined
            // and parsed as HTML. For example, joinnum 3 and num 5 pick the plural forms for 3 and
            // 5 and format those numbers into them.
            String info = HwFansApplication.getContext().getResources().getQuantityString(R.plurals.joined_num, activeDetailInfo.getJoinnum(), activeDetailInfo.getJoinnum()) +
                    HwFansApplication.getContext().getResources().getQuantityString(R.plurals.published_num, activeDetailInfo.getNum(), activeDetailInfo.getNum());
            Spanned spanned = Html.fromHtml(info);
            messageText.setText(spanned);
        }
        return layoutRoot;
    }

    public void rotateView(View view) {
        AnimationSet set = new AnimationSet(true);
        // Turns the view 45 degrees counter-clockwise about its center over 350 ms;
        // SnapShotAnimationListener, given this fragment, reacts to the rotation.
        RotateAnimation rotateAnim = new RotateAnimation(0f, -45f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(350);
        set.addAnimation(rotateAnim);
        view.startAnimation(set);
        rotateAnim.setAnimationListener(new SnapShotAnimationListener(this));
    }

    // 点击参与活动：无网络时提示，否则播放按钮动画
    private void onJoinActiveClick(View view) {
        // Without a network only a toast is shown, and no animation runs.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastHelper.showNoNetwork();
        } else {
            AnimationSet set = new AnimationSet(true);
            // A 90-degree rotation over 1000 ms runs together with a fade to half opacity over 500
            // ms; the listener sits on the rotation, the longer of the two.
            RotateAnimation rotateAnim = new RotateAnimation(0f, 90f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(1000);
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.5f);
            alphaAnim.setDuration(500);
            set.addAnimation(rotateAnim);
            set.addAnimation(alphaAnim);
            joinActiveButton.startAnimation(set);
            rotateAnim.setAnimationListener(new JoinAnimationListener(this));
        }
    }

    /**
     * Each animator is created lazily on first use and then kept, so it stays bound to the view it
     * was first built for.
     */
    public ObjectAnimator enterAnimator;
    public ObjectAnimator fadeOutAnimator;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator exitAnimator;

    // 从下向上滑动动画
    private void slideInView(View view) {
        if (view == null) {
            return;
        }

        AnimatorSet enterSet = new AnimatorSet();
        if (enterAnimator == null) {
            // Moves up from 40 dp below its place to its layout position.
            enterAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    DeviceUtils.dpToPx(HwFansApplication.getContext(), 40F),
                    0);
        }
        enterSet.play(enterAnimator);
        // The set's 300 ms duration applies to the animator it plays.
        enterSet.setDuration(300);
        enterSet.start();

    }

    // 从上向下滑动动画
    public void slideOutView(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet exitSet = new AnimatorSet();
        if (exitAnimator == null) {
            // Moves down from its place to 35 dp below, over the 400 ms set on the AnimatorSet.
            exitAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    0,
                    DeviceUtils.dpToPx(HwFansApplication.getContext(), 35F));
        }

        exitSet.play(exitAnimator);
        exitSet.setDuration(400);
        exitSet.start();
    }

    // 淡入动画
    private void fadeInView(View view) {
        if (view == null) {
            return;
        }

        if (fadeInAnimator == null) {
            // Fades from fully transparent to opaque over 200 ms.
            fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }

        fadeInAnimator.setDuration(200);
        fadeInAnimator.start();
    }

    // 淡出动画
    public void fadeOutView(View view) {
        if (view == null) {
            return;
        }

        if (fadeOutAnimator == null) {
            // Fades from opaque to fully transparent over 400 ms.
            fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }

        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.start();
    }



    /**
     * A staggered grid whose requestChildRectangleOnScreen scrolls only when the list has a
     * focused child that stays on screen after the scroll.
     */
    class SnapStaggeredLayoutManager extends StaggeredGridLayoutManager {

        public SnapStaggeredLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                         boolean focusedChildVisible) {
            // delta holds dx at index 0 and dy at index 1.
            int[] delta = calculateScrollDelta(parent, child, rect, immediate);
            int dx = delta[0];
            int dy = delta[1];
            // Returns false and does nothing when there is no focused child, when that child would
            // leave the visible area, or when no scroll is needed.
            if (!isFocusedChildVisible(parent, dx, dy) || (dx == 0 && dy == 0)) {
                return false;
            }
            if (immediate) {
                // An immediate request jumps at once; otherwise the scroll is animated.
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }

        private int[] calculateScrollDelta(RecyclerView parent, View child, Rect rect, boolean immediate) {
            int[] out = new int[2];
            // The visible area is the layout manager's size minus its padding.
            final int parentLeft = getPaddingLeft();
            final int parentTop = getPaddingTop();
            final int parentRight = getWidth() - getPaddingRight();
            final int parentBottom = getHeight() - getPaddingBottom();
            // The child rectangle in the parent's coordinates, with the child's own scroll offset
            // removed.
            final int childLeft = child.getLeft() + rect.left - child.getScrollX();
            final int childTop = child.getTop() + rect.top - child.getScrollY();
            final int childRight = childLeft + rect.width();
            final int childBottom = childTop + rect.height();

            // A negative value says how far the rectangle sticks out past a start edge, a positive
            // value how far past an end edge, and 0 means it is inside.
            final int offScreenLeft = Math.min(0, childLeft - parentLeft);
            final int offScreenTop = Math.min(0, childTop - parentTop);
            final int offScreenRight = Math.max(0, childRight - parentRight);
            final int offScreenBottom = Math.max(0, childBottom - parentBottom);

            // Favor the "start" layout direction over the end when bringing one side or the other
            // of a large rect into view. If we decide to bring in end because start is already
            // visible, limit the scroll such that start won't go out of bounds.
            final int dx;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                // LTR example with padding 0 and width 500: a child from -20 to 100 gives
                // offScreenLeft -20 and dx -20, while a child from 450 to 600 gives offScreenLeft
                // 0 and dx min(450, 100) = 100.
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }

            // Favor bringing the top into view over the bottom. If top is already visible and
            // we should scroll to make bottom visible, make sure top does not go out of bounds.
            final int dy = offScreenTop != 0 ? offScreenTop
                    : Math.min(childTop - parentTop, offScreenBottom);


            // Vertical example with padding 0 and height 1000: a child from 900 to 1200 gives
            // offScreenTop 0, offScreenBottom 200 and dy min(900, 200) = 200, while a child
            // starting at -50 gives dy -50.
            out[0] = dx;
            out[1] = dy;
            return out;
        }

        private boolean isFocusedChildVisible(RecyclerView parent, int dx, int dy) {
            // Having no focused child counts as not visible, which stops any scroll.
            View focusedChild = parent.getFocusedChild();
            if (focusedChild == null) {
                return false;
            }
            final int parentLeft = getPaddingLeft();
            final int parentTop = getPaddingTop();
            final int parentRight = getWidth() - getPaddingRight();
            final int parentBottom = getHeight() - getPaddingBottom();

            Rect bounds = null;
            try {
                // Reuses the parent's private mTempRect, read by reflection; if that read fails,
                // bounds stays null.
                bounds = (Rect) ReflectionUtil.getFieldValue(parent, "mTempRect");
            } catch (Exception e) {

            }

            if (bounds == null) {
                // Without the rect the check is skipped and the child is treated as visible.
                return true;
            }

            // Fills the rect with the focused child's bounds, including decorations and margins,
            // then checks whether those bounds, shifted by the scroll, still overlap the padded
            // area on both axes.
            getDecoratedBoundsWithMargins(focusedChild, bounds);
            return bounds.left - dx < parentRight
                    && bounds.right - dx > parentLeft
                    && bounds.top - dy < parentBottom
                    && bounds.bottom - dy > parentTop;
        }
    }

    public void loadPosts(int tid, int pageIndex, int length, boolean isReplace, boolean showWaiting) {
        // Delegates with an authorid of -1.
        loadPosts(tid, pageIndex, length, isReplace, -1, showWaiting);
    }

    /**
     * 获取数据
     *
     * @param tid       主题
     * @param pageIndex 页
     * @param length    长度
     * @param isReplace 是否替换
     */
    public void loadPosts(int tid, int pageIndex, int length, boolean isReplace, int authorid, boolean showWaiting) {
        // isLoadingMore is set for every request but isRefreshing only for replacing ones; the
        // callback gets tid, showWaiting and isReplace.
        isLoadingMore = true;
        if (isReplace) {
            isRefreshing = true;
        }
        CircleApi.getInHandPhotoThread(getActivity(), tid, pageIndex, length,
                new SnapShotLoadCallback(this, tid, showWaiting, isReplace));
    }

    private void onReadExtrasUpdate(BlogDetailInfo blogDetailInfo2) {
        // The detail is stored even when null; trimming happens only for a non-null detail.
        setBlogDetail(blogDetailInfo2);
        if (blogDetailInfo2 != null) {
            keepFirstPost();
            clearGuessLikeList();
        }
    }

    //只保留首层信息
    private void keepFirstPost() {
        // Copies the first floor, removes every entry through the iterator, then adds the copy
        // back. The list is changed in place and ends with exactly one element; a list that
        // ArrayUtils2 reports as empty is left alone.
        if (!ArrayUtils2.isEmpty(getBlogDetailInfo().getPostlist())) {
            List<BlogFloorInfo> blogFloorInfos = new ArrayList<>();
            blogFloorInfos.add((getBlogDetailInfo().getPostlist().get(0)));
            for (Iterator<BlogFloorInfo> iterator = getBlogDetailInfo().getPostlist().iterator(); iterator.hasNext();) {
                iterator.next();
                iterator.remove();
            }
            getBlogDetailInfo().getPostlist().addAll(blogFloorInfos);
        }
    }

    private void clearGuessLikeList() {
        // Clears the guess-like list in place when it holds any entry.
        if (getBlogDetailInfo().getGuesslike() != null && getBlogDetailInfo().getGuesslike().size() > 0) {
            getBlogDetailInfo().getGuesslike().clear();
        }
    }

    @Override
    public void showTitle(BlogDetailInfo blogDetailInfo) {
        super.showTitle(blogDetailInfo);
        // The options button exists only after initActionBar. It is hidden for drafts, where
        // isdrafts is non-zero, and shown otherwise, including for a null detail.
        if (mCustomView != null) {
            if (blogDetailInfo != null && ViewUtils.isNonZero(blogDetailInfo.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshAdapterState() {
        if (adapter != null) {
            // Null-checked because the adapter is created only in initFloorList.
            adapter.refresh();
        }
    }

    @Override
    public void refreshFollowState() {
        if (adapter != null) {
            // Follow state affects only the host header of the floor adapter.
            adapter.refreshHostHead();
        }
    }

    @Override
    public void refreshShareCount() {
    }

    @Override
    public void refreshPraiseState() {
    }

    public void refreshCounters() {
    }

    @Override
    public void resetAndReply(long uid, int fid, BlogFloorInfo post, CommentInfos.CommentItemInfo comment) {
    }

    @Override
    public void onPageSelected(int page) {
    }

    /**
     * 显示弹框
     */
    private void showPopupMenu() {
        // The popup is created once, bound to the options button and the base-class moreMenu
        // listener.
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setClickListener(moreMenu);
            popupWindow.setAnchorView(mCustomView);
        }
        BlogFloorInfo floorInfo = getHostFloorInfo();
        // Nothing is shown until the host floor is known.
        if (floorInfo == null) {
            return;
        }
        BlogDetailInfo postInfo = getBlogDetailInfo();
        // The menu is rebuilt on every open, depending on whether the current user wrote the host
        // floor.
        boolean isHost = isSelf(floorInfo.getAuthorid());
        popupWindow.setData(BlogPopupWindow.buildFavoriteMenu(isHost, postInfo));
        // Shown at offsets of 6 dp and 16 dp, converted to pixels.
        PopupUtil.showAt(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * 转换
     */
    public List<ParseRecommenBean> convertPhotoItems(List<HandPhotoItemInfo> photoItems) {
        List<ParseRecommenBean> items = new ArrayList<>();
        // A null or empty input gives an empty list.
        if (photoItems != null && photoItems.size() > 0) {
            for (int i = 0; i < photoItems.size(); i++) {
                Resources resources = HwFansApplication.getContext().getResources();
                final int marginLeft = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
                final int marginRight = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
                final int screenWidth = DeviceUtils.getScreenWidth(mActivity);
                final int space = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
                // Column width is half of the screen width left after both side margins and one
                // gap; for example, a 1080 px width with margins 16 and 16 and a gap of 8 gives
                // (1080 - 32 - 8) / 2 = 520.
                int mImageWidth = (int) ((screenWidth - marginLeft - marginRight - space * 1) / 2.0);
                // Height keeps the photo's aspect ratio at that width, so 800 wide by 600 high
                // becomes 520 by 390. The item's own size is overwritten before conversion.
                int mImageHeight = (int) (photoItems.get(i).getHeight() * mImageWidth * 1.0f / photoItems.get(i).getWidth());
                photoItems.get(i).setWidth(mImageWidth);
                photoItems.get(i).setHeight(mImageHeight);
                items.add(ParseRecommenBean.initImageItem(photoItems.get(i)));
            }
        }
        return items;
    }

    /**
     * These public static entry points let listener classes outside this file call the private
     * methods they wrap.
     */
    public static void openPopupMenu(BlogDetailsSnapShotFragment fragment) {
        fragment.showPopupMenu();
    }

    public static void joinActive(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.onJoinActiveClick(view);
    }

    public static void slideIn(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.slideInView(view);
    }

    public static void fadeIn(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.fadeInView(view);
    }
}
