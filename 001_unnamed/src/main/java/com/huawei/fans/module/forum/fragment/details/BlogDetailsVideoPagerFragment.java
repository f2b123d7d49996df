/*
 * Shows a vertically paged feed of video posts, where each page is a VideoPagerItem with its own
 * post detail, location and player, and it runs the comment, host-details, popup, sharing and
 * moderation dialogs for whichever page is current. initView builds the pager, the refresh layout
 * and the reply and operation controllers. initData then seeds the adapter and asks CircleApi for
 * the video slide list, starting from the shared PlayerTaskController video record. Nearly every
 * action finds its target through getCurrentItem, which reads mCurrentPosition, so changing that
 * index retargets follow, favorite, share, report and reply calls. The static accessors at the end
 * give outside code access to fields and private methods such as requestHistory, loadPage and
 * updateItemInfo.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.adapter.BlogReplyDetailsAdapter;
import com.huawei.fans.module.forum.adapter.VideoAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.VerticalPagerManager;
import com.huawei.fans.module.forum.popup.BlogFloorPopupWindow;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.forum.widget.RecyclerOutterView;
import com.huawei.fans.video_player.PlayerTaskController;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ArrayUtils2;
import unnamed.BlogContentSegment;
import unnamed.BlogFloorMenuCallback;
import unnamed.BlogHostDetailsDialog;
import unnamed.BlogManageMenuAdapter;
import unnamed.BlogManagerDialog;
import unnamed.BlogVideoPagerInfo;
import unnamed.BlogVideoPickerListener;
import unnamed.CircleApi;
import unnamed.CommentMenuCallback;
import unnamed.CommentOperationDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DensityUtils;
import unnamed.DetailsDialogListener;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.FloorMenuListener;
import unnamed.FloorPageCallback;
import unnamed.FloorPopupDetachListener;
import unnamed.HighlightFloorRunnable;
import unnamed.HostMenuRunnable;
import unnamed.ListItem;
import unnamed.LoadMoreEndListener;
import unnamed.Logger5;
import unnamed.ManagerListDialog;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreAnimalEndedListener;
import unnamed.PendingStateHelper;
import unnamed.PlateMoveDialog;
import unnamed.PlayerListener;
import unnamed.OnPopupItemClickListener;
import unnamed.PopupUtil;
import unnamed.PraiseCallback;
import unnamed.RealNameHelper;
import unnamed.RefreshLayout;
import unnamed.Releasable;
import unnamed.ReplyDetailsDialog;
import unnamed.ReplyDialog;
import unnamed.BlogDetailsRateCallback;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TrackHelper;
import unnamed.UnfollowCallback;
import unnamed.VideoGuideDialog;
import unnamed.VideoPagerCallback;
import unnamed.VideoPagerChangeListener;
import unnamed.VideoPagerDismissListener;
import unnamed.VideoPagerFavoriteCallback;
import unnamed.VideoPagerFollowCallback;
import unnamed.VideoPagerMoreMenuListener;
import unnamed.VideoPagerMenuCallback;
import unnamed.BlogDetailsActionListener;
import unnamed.VideoPagerPlateMoveCallback;
import unnamed.VideoPagerScrollChecker;
import unnamed.VideoPagerStickCallback;
import unnamed.VideoSlideLoadCallback;
import unnamed.ViewUtils;
import unnamed.WeiboShareHelper;
import androidx.annotation.NonNull;
import androidx.annotation.CallSuper;

/**
 * Video Pager Page
 */
public class BlogDetailsVideoPagerFragment extends BaseBlogDetailsFragment
        implements OnRefreshLoadMoreListener, PlayerListener {

    /**
     * Outer refresh layout around the pager. onRefresh and onLoadMore compare the layout they
     * receive with this one to tell pager gestures apart from comment-dialog paging.
     */
    public SmartRefreshLayout refreshLayout;
    public VideoAdapter videoAdapter;
    /**
     * Only read and written through the static isLoadingMore and setLoadingMore accessors.
     */
    public boolean loadingMore;
    /**
     * Starts as the video record's lastId in initData and is passed to requestHistory on each
     * pager load-more, so it decides where the next history batch begins.
     */
    public long currentTid;
    public VerticalPagerManager pagerManager;
    /**
     * Thread id of the post the page was opened with, set in newInstance and sent as the thread
     * argument of every slide-list request.
     */
    public long hostTid;
    /**
     * Cached from the current item in setScrollLock and returned by isShowAll, so it reflects the
     * item that was current at the last lock change.
     */
    public boolean showAll;
    /**
     * Adapter index of the displayed page. getCurrentItem reads it, so every "current video"
     * action follows it. This class writes it only through setCurrentPosition.
     */
    public int mCurrentPosition;
    /**
     * Menu anchor in the custom title area. showTitle toggles its visibility and widgetClick opens
     * the blog popup from it.
     */
    public ImageView mCustomView;
    public RecyclerOutterView mViewPager;

    // 评论列表对话框
    public ReplyDetailsDialog commentDialog;
    // 操作框
    public BlogHostDetailsDialog optionDialog;
    // 标题右上方弹框
    public BlogPopupWindow blogPopup;

    /**
     * Once set, shouldShowNetRemind returns false, so the mobile-network toast appears at most
     * once per fragment instance.
     */
    public boolean netRemindShown = false;

    /**
     * 视频代理列表
     */
    public final List<VideoPagerItem> videoItems = new ArrayList<>();

    /**
     * Field initializers run in declaration order, so the presenter is attached before videoRecord
     * and the listener fields below are assigned. It is already non-null when initView hands it to
     * the adapter.
     */
    public BlogVideoPagerInfo presenter = createPresenter();

    /***
     * 视频记录信息
     */
    public PlayerTaskController.VideoRecord videoRecord = PlayerTaskController.getVideoRecord();

    /**
     * 滑动回调
     */
    public RecyclerOutterView.CanScrollCallback scrollCallback = new VideoPagerScrollChecker(this);

    /**
     * Same lifecycle as scrollCallback: set on the refresh layout in initView and cleared in
     * onDetach.
     */
    public OnLoadMoreAnimalEndedListener loadMoreListener = new LoadMoreEndListener(this);

    /**
     * Registered on the VerticalPagerManager created in initView.
     */
    public VerticalPagerManager.OnPageChangedListener pagerListener = new VideoPagerChangeListener(this);

    /**
     * While true, requestHistory starts no new slide request and may only stop the refresh
     * spinner.
     */
    public boolean historyRequesting = false;

    /**
     * 创建新实例,初始化数据
     *
     * @param host     post detail info
     * @param page     current page
     * @param position destination position
     * @return  post details new instance
     */
    public static BlogDetailsVideoPagerFragment newInstance(BlogDetailInfo host, int page, int position) {
        // setBlogDetail must run before showTitle and updateLocation. No views or adapter exist
        // yet, so getCurrentItem returns null and updateLocation writes into the base location.
        BlogDetailsVideoPagerFragment fragment = new BlogDetailsVideoPagerFragment();
        fragment.setBlogDetail(host);
        fragment.showTitle(host);
        fragment.updateLocation(host, page, position);
        // Assumes the host already carries its host floor, since its tid is read directly.
        fragment.hostTid = host.getHostFloorInfo().getTid();
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager;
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
    public OnPopupItemClickListener createMoreMenu() {
        return new VideoPagerMoreMenuListener(this);
    }

    /**
     * Does nothing without a host activity. Otherwise it creates the reply dialog controller and
     * the comment operation helper and gives each a callback bound to this fragment. initView
     * calls it before clearEditor so mController exists.
     */
    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }

        mController = ReplyDialog.create(getBaseActivity(), true);
        mController.setController(new BlogVideoPickerListener(this));

        // 初始化帖子操作
        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));
    }

    /**
     * Runs during field initialization, before any view exists. It registers this fragment as both
     * the presenter's target and its player listener, and clearState later undoes the
     * player-listener registration.
     */
    private BlogVideoPagerInfo createPresenter() {
        BlogVideoPagerInfo presenter = new BlogVideoPagerInfo();
        presenter.attach(this);
        presenter.setPlayerListener((PlayerListener) this);
        return presenter;
    }

    /** 按需显示引导 */
    private void showGuideIfNeeded() {
        // The flag is cleared before the dialog is shown, so a later onResume on this page does
        // not show the guide again.
        if (PlayerTaskController.getGuidNeedShow()) {
            PlayerTaskController.setGuidNeedShow(false);
            DialogUtils.showDialogIf(VideoGuideDialog.create(getActivity()), true);
        }
    }

    /**
     * Refreshes the comment dialog's data and, if needUpdate is true, plays its praise animation.
     * Without a comment dialog nothing happens, which makes the call harmless before the dialog is
     * first opened.
     */
    private void showPraiseAnimation(boolean needUpdate) {
        if (commentDialog != null) {
            commentDialog.refreshData(false, 0);
            if (needUpdate) {
                commentDialog.showPraiseAnimal();
            }
        }
    }

    @Override
    public void initActionBar() {
        // Casts the host to AppCompatActivity and hides its action bar, so the page uses its own
        // back and menu views.
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Keeps the screen on while this activity shows video, then runs the first mobile-network
        // check.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkNetRemind();
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // A specific event code triggers the network check again. netRemindShown still limits the
        // toast to once.
        if (event.getCode() == 1069092) {
            checkNetRemind();
        }
    }

    /**
     * Shows a toast warning about mobile-data use when shouldShowNetRemind allows it and marks the
     * reminder as shown. Callers ignore the returned value.
     */
    private boolean checkNetRemind() {
        if (shouldShowNetRemind()) {
            // 弹出提示
            netRemindShown = true;
            ToastHelper.showText("当前正使用移动网络播放，请注意流量消耗");
        }
        return false;
    }

    /**
     * @return  是否需要提示正在使用移动网络
     */
    private boolean shouldShowNetRemind() {
        Logger5.Default.i("*************************needCheckByNetRemindDialog");
        if (getActivity() == null) {
            return false;
        }

        // 无网络时，也不需要给予提示
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            return false;
        }

        boolean isWifi = NetworkUtils.isWifiOrUnknownNetwork();
        // 提示过一次或是wifi状态，不用展示
        return !netRemindShown && !isWifi;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks on every resume whether the one-time swipe guide still needs showing.
        showGuideIfNeeded();
    }

    @Override
    public void onDetach() {
        // Each removed item's player is released before the list shrinks. Then the comment dialog
        // is closed and the listeners installed in initView are cleared, so the views stop calling
        // into this fragment, and super runs last.
        while (videoItems.size() > 0) {
            videoItems.remove(0).getPlayer().doRelease();
        }
        if (commentDialog != null) {
            DialogUtils.closeDialog(commentDialog);
        }
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreAnimalEnded(null);
        }
        if (mViewPager != null) {
            mViewPager.setCanScrollCallback(null);
        }
        super.onDetach();
    }

    @Override
    public void initView() {
        // Controllers come first because clearEditor below works on the editor they set up.
        initController();

        mViewPager = $(R.id.vertical_pager);
        // Keeps up to three off-screen pages bound, so pages next to the current video do not
        // rebind when the user swipes a short distance.
        mViewPager.setItemViewCacheSize(3);
        mViewPager.setCanScrollCallback(scrollCallback);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        refreshLayout = $(R.id.refresh_layout_video);
        refreshLayout.setLoadMoreAnimalEnded(loadMoreListener);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-down is on, and onRefresh answers it with the "no more history" toast. Load-more is
        // off with a zero-height footer until configRefreshOf enables it.
        configRefresh(true, false, false);

        // Lets child views such as the video controls take focus before the pager itself.
        mViewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        pagerManager = new VerticalPagerManager(getContext());
        // 设置相关的观察者
        pagerManager.setOnPageChangedListener(pagerListener);
        mViewPager.setLayoutManager(pagerManager);

        videoAdapter = new VideoAdapter();
        // The presenter serves as both adapter listeners, so item events reach the same object
        // that also feeds the dialogs.
        videoAdapter.setListeners(presenter, presenter);
        mViewPager.setAdapter(videoAdapter);
        clearEditor();

        // Assigns the inherited reply adapter field. refreshFloor then goes through
        // showPraiseAnimation and hideOptionDialog, and each acts only on a dialog that already
        // exists.
        adapter = new BlogReplyDetailsAdapter();
        refreshFloor(null, false);
    }

    @Override
    public void initData() {
        // Depends on initView having created videoAdapter. It hands over the base post and its
        // location, then asks for the history that starts at the recorded lastId without stopping
        // any refresh.
        videoAdapter.setDetail(getBlogDetailInfo(), getLocation());
        currentTid = videoRecord.lastId;
        requestHistory(currentTid, false);
    }

    /**
     * The footer is 60 when load-more is enabled and 0 otherwise, so a disabled load-more leaves
     * no empty gap. Drag rate 1 makes the content follow the finger one to one.
     */
    private void configRefresh(boolean enableRefresh, boolean enableLoadMore, boolean autoLoadMore) {
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setDragRate(1f);
        refreshLayout.setFooterHeight(enableLoadMore ? 60f : 0f);
        refreshLayout.setEnableLoadMore(enableLoadMore);
        refreshLayout.setEnableAutoLoadMore(autoLoadMore);
    }

    /**
     * Sets both the first and last loaded page to page and records the destination floor position
     * before applying the host detail. Through getLocation it writes to the current item's
     * location when one exists.
     */
    private BlogDetailsVideoPagerFragment updateLocation(BlogDetailInfo host, int page, int position) {
        getLocation().setCurrentPages(page, page);
        getLocation().setDesPosition(position);
        getLocation().update(host);
        return this;
    }

    /**
     * 请求视频列表
     *
     * @param lastId      最后浏览的视频
     * @param stopRefresh 正在请求时是否结束刷新状态
     */
    private void requestHistory(long lastId, boolean stopRefresh) {
        // With a request in flight, only the spinner is stopped if asked, so a load-more gesture
        // does not hang while the first request finishes.
        if (historyRequesting) {
            if (stopRefresh) {
                stopSmart(refreshLayout);
            }
            return;
        }
        historyRequesting = true;
        long tid = hostTid;
        PlayerTaskController.VideoRecord record = videoRecord;
        long startPosition = record.startPosition;
        long endPosition = record.endPosition;
        long fromId;
        // A lastId beyond the recorded end position continues from that id. Otherwise the list
        // restarts from 0. Example: endPosition 100 with lastId 150 requests from 150, and lastId
        // 80 requests from 0.
        if (lastId > endPosition) {
            fromId = lastId;
        } else {
            fromId = 0L;
        }
        // The callback receives the record bounds, the chosen fromId and the original lastId, so
        // the response can be matched to the request that produced it.
        CircleApi.getVideoShowSlide(this, tid, fromId,
                new VideoSlideLoadCallback(this, startPosition, endPosition, fromId, lastId));
    }

    /**
     * 一个Pager可以能存在多页评论
     *
     * @param item      视频条目信息
     * @param location  查询的范围信息
     */
    private void loadPage(VideoPagerItem item, BlogDetailLocation location) {
        // A null location means there is nothing to request, so any active refresh is ended rather
        // than left spinning.
        if (location == null) {
            stopRefresh();
            return;
        }

        // 参数相关的条件
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        int perPageCount = location.getPerPageCount();
        boolean justHost = location.isJustHost();
        location.isRevert();
        int requestPage = location.getRequestPage();
        int requestStartPosition = location.getRequestStartPosition();

        // Author filter: 0 unless only-host mode is on. Only-host mode needs the post detail for
        // its author id and aborts, stopping the refresh, when the detail is missing.
        long authorId = 0;
        if (justHost) {
            if (detailInfo == null) {
                stopRefresh();
                return;
            }
            authorId = detailInfo.getAuthorid();
        }
        // Captured before the request, so the callback gets both the previous location and the
        // requested one. It is the current item's location, or the base location when there is no
        // item.
        BlogDetailLocation oldLocation = getLocation();

        // 获得查询条件
        long tid = item != null ? item.getVideoslide().getTid() : getTid();
        CircleApi.viewThreadByOrder(getActivity(), authorId, tid, requestStartPosition, perPageCount,
                location.getOrderby(), new FloorPageCallback(this, item, location,
                oldLocation, requestPage));
    }

    @Override
    public void loadLocation(BlogDetailLocation location) {
        // Both loaders target the current page's item, so paging the comments follows whichever
        // video is visible.
        loadPage(getCurrentItem(), location);
    }

    @Override
    public void loadReplyPage(int position) {
        loadFloorAt(getCurrentItem(), position);
    }

    private void loadFloorAt(VideoPagerItem item, int position) {
        // Positions of 0 or less become 1. Example: 0 requests floor 1, 5 requests floor 5.
        // Exactly one floor is fetched, with no author filter.
        int startPosition = position > 0 ? position : 1;
        long tid = item != null ? item.getVideoslide().getTid() : getTid();
        // 只请求一页就可以了
        CircleApi.viewThread(getActivity(), 0L, tid,
                startPosition, 1, new VideoPagerCallback(this, item));
    }

    @Override
    public void setLocation(BlogDetailLocation location) {
        super.setLocation(location);
    }

    @Override
    public void refreshFollowState() {
    }

    @Override
    public void refreshPraiseState() {
    }

    public void onBackPressed() {
        // Back always finishes the activity instead of popping fragments or closing dialogs first.
        if (getActivity() != null) {
            // 直接退出
            getActivity().finish();
        }
    }

    //////////////////////////////////////////////////////////////////
    public BlogDetailInfo getCurrentBlogDetail() {
        // Prefers the current page's post and falls back to the base post given to newInstance
        // when no item is current.
        VideoPagerItemData item = getCurrentItem();
        return item == null ? super.getBlogDetailInfo() : item.getBlogDetailInfo();
    }

    @Override
    public BlogDetailInfo getBlogDetailInfo() {
        return super.getBlogDetailInfo();
    }

    @Override
    public BlogDetailLocation getLocation() {
        // Each page keeps its own location, so paging in one video's comments does not move
        // another's. The base location is used only when no item is current.
        VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return super.getLocation();
        }
        return item.getLocation();
    }

    @Override
    public int getProgress() {
        VideoPagerItem item = getCurrentItem();
        // Reports 0 when the current item has no player. getMax below does the same with the
        // duration.
        return item.getPlayer() == null ? 0 : item.getPlayer().getCurrentPosition();
    }

    @Override
    public int getMax() {
        VideoPagerItem item = getCurrentItem();
        return item.getPlayer() == null ? 0 : item.getPlayer().getDuration();
    }

    @Override
    public VideoPagerItem getItemData(int position) {
        // Only positions at or beyond the item count are rejected here, which yields null.
        if (videoAdapter != null && position < videoAdapter.getItemCount()) {
            return videoAdapter.getListItem(position).getData();
        }
        return null;
    }

    public VideoSlideListData.Videoslide getVideoslide() {
        return getCurrentItem() != null ? getCurrentItem().getVideoslide() : null;
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        VideoPagerItemData item = getCurrentItem();
        return item == null ? null : item.hostFloorInfo;
    }

    @Override
    @CallSuper
    public OnPopupItemClickListener createFloorMenu() {
        return new FloorMenuListener(this);
    }

    public boolean isVideoDetails() {
        return true;
    }

    /**
     * Needs a current item, its post and its host floor. The popup is built once and reuses the
     * more-menu listener, while its anchor and menu are rebuilt on every call.
     */
    public void showBlogPopup(View anchor) {
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo hostDetail = item.getBlogDetailInfo();
        if (hostDetail == null) {
            return;
        }
        BlogFloorInfo hostFloor = getHostFloorInfo();
        if (hostFloor == null) {
            return;
        }

        if (blogPopup == null) {
            blogPopup = new BlogPopupWindow((BaseActivity) getActivity());
            blogPopup.setClickListener(moreMenu);
        }

        blogPopup.setAnchorView(anchor);
        boolean emptyType = StringUtils.isEmpty(hostFloor.getMtype());
        boolean isSelf = isSelf(hostFloor.getAuthorid());
        Debate debate = hostDetail.getDebate();
        boolean hideForDebate = debate != null;
        // Editing needs a non-empty mtype, no debate and the user as author. Example: an own post
        // with mtype set and no debate can be edited, and the same post with a debate cannot.
        boolean canEdit = !emptyType && !hideForDebate && isSelf;
        // Moderator entries appear only when the moderator flag is non-zero and the post brings a
        // non-empty moderation menu list.
        boolean isM = hostDetail != null
                && ViewUtils.isNonZero(hostDetail.getIsmoderator())
                && !ArrayUtils2.isEmpty5(hostDetail.getModemenus());
        blogPopup.setData(BlogPopupWindow.buildAuthorMenu(isSelf, canEdit, isM, hostDetail));
        // Shown with 6 dp and 16 dp offsets converted to pixels for the screen density.
        PopupUtil.show(blogPopup, DensityUtils.dp2px(6.0F),
                DensityUtils.dp2px(16.0F));
    }

    public int getCurrentIndex() {
        return mCurrentPosition;
    }

    /**
     * 获取当前的条目信息
     *
     * @return  pager item
     */
    private VideoPagerItem getCurrentItem() {
        if (videoAdapter == null) {
            return null;
        }
        ListItem<VideoPagerItem> item = videoAdapter.getListItem(mCurrentPosition);
        return item == null || item.getData() == null ? null : item.getData();
    }

    /**
     * 更新显示的标题
     */
    @Override
    public void showTitle(BlogDetailInfo detail) {
        super.showTitle(detail);
        // newInstance calls this before any view exists, hence the null check. The menu view is
        // hidden only when the post is both a draft and has a debate, and is visible in every
        // other case.
        if (mCustomView != null) {
            if (detail != null && ViewUtils.isNonZero(detail.getIsdrafts())
                    && detail.getDebate() != null) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 高亮显示
     *
     * @param info post floor info
     */
    @Override
    public void highlightAfterAdd(BlogFloorInfo info) {
        // Only floors flagged as just added get highlighted. The 500 ms delay posted on the main
        // thread gives the new floor time to be laid out first.
        if (info != null && info.isSd_added()) {
            postMainRunnable(new HighlightFloorRunnable(this, info), 500L);
        }
    }

    @Override
    public void resetAndReply(long tid, int position, BlogFloorInfo floor,
                              CommentInfos.CommentItemInfo showComment) {
        // Without a reply controller there is no editor to reset, so nothing else runs.
        if (mController == null) {
            return;
        }
        clearEditor();

        setEditorState(null);
        mController.replyText.setText("");

        // The fresh editor state targets the current video's host floor with an empty picture
        // segment. It assumes a current item exists.
        ReplyDialog.ReplyParams state = new ReplyDialog.ReplyParams();
        state.floorInfo = getCurrentItem().hostFloorInfo;
        state.pictureInfo = BlogContentSegment.create();
        setEditorState(state);

        // A given floor and comment only need a refresh. A positive position loads that reply
        // page. Otherwise the thread's floors are reloaded by user.
        if (floor != null && showComment != null) {
            refreshAdapter(false);
        } else if (position > 0) {
            loadReplyPage(position);
        } else {
            loadFloorsByUser(tid, true);
        }
    }

    @Override
    public void onReply(BlogFloorInfo floorInfo) {
        // Aborts unless the network and login checks pass.
        if (!checkNetAndLoginState()) {
            return;
        }
        ReplyDialog.ReplyParams state = getEditorState();
        if (state != null) {
            BlogFloorInfo lastFloor = state.floorInfo;
            long tid = floorInfo != null ? floorInfo.getTid() : getTid();
            // A draft is reused when the new target matches the previous one. Tids must be equal
            // (a missing previous floor counts as tid 0), and pids must be equal with the host
            // post counting as pid 0.
            if (tid == (lastFloor != null ? lastFloor.getTid() : 0L)) {
                long pid = floorInfo != null && !floorInfo.isHostPost() ? floorInfo.getPid() : 0L;
                long lastPid = lastFloor != null && !lastFloor.isHostPost() ? lastFloor.getPid() : 0L;
                // 回复同一楼层时沿用之前的编辑内容
                if (!state.sendingFlag && pid == lastPid) {
                    updateFloorView(floorInfo);
                    setEditorPictures(state.pictureInfo);
                    updateEditor();
                    return;
                }
            }
        }
        getEditText().setText("");
        ReplyDialog.ReplyParams newState = new ReplyDialog.ReplyParams();
        newState.floorInfo = floorInfo;
        newState.pictureInfo = BlogContentSegment.create();
        setEditorState(newState);
        updateFloorView(floorInfo);
        setEditorPictures(newState.pictureInfo);
        updateEditor();
    }

    @Override
    public void refreshAdapter(boolean fromUpperLimit) {
        // 更新当前的显示内容
        showPraiseAnimation(false);
        hideOptionDialog();
    }

    @Override
    public void onHostLoaded(boolean changed, int count) {
        refreshAdapter(false);
    }

    /**
     * Updates counts on the host-details dialog when it exists and leaves the dialog open.
     */
    private void hideOptionDialog() {
        if (optionDialog != null) {
            optionDialog.updateCounts(false);
        }
    }

    /**
     * 回复楼层中的评论
     *
     * @param floorInfo   floor info
     * @param showComment comment info
     */
    @Override
    public void showModeMenuFor(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo showComment) {
        // Moderation menus act on the current video's post, so the menu matches the visible page.
        if (!checkNetAndLoginState()) {
            return;
        }
        showModeMenuDialog(getCurrentItem().getBlogDetailInfo(), floorInfo, showComment);
    }

    public void onFloorsLoaded() {
    }

    public void onFloorBound(BlogFloorInfo floorInfo) {
    }

    /**
     * @return 获取pv统计用的地址
     */
    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    /**
     * 加载指定楼层详情
     *
     * @param floor floor info
     */
    @Override
    public void loadFloorOf(BlogFloorInfo floor) {
        // A null floor is ignored. Otherwise the floor's tid and pid go to requestAction, which
        // sends a rate request for that floor.
        if (floor == null) {
            return;
        }
        requestAction(floor.getTid(), floor.getPid());
    }

    private void requestAction(long tid, long pid) {
        // Aborts unless the network and login checks pass. The callback receives tid and pid so it
        // can apply the result to the same floor.
        if (!checkNetAndLoginState()) {
            return;
        }

        CircleApi.addRate(getActivity(), tid, pid, new BlogDetailsRateCallback(this, tid, pid));
    }

    /**
     * 设置滑动锁定
     */
    public void setScrollLock(boolean lock) {
        VideoPagerItem currentItem = getCurrentItem();
        // showAll locks the vertical paging of both the pager and the refresh layout, while lock
        // only disables them. The two are applied separately. With no current item, showAll is off.
        showAll = currentItem != null && currentItem.isShowAll();
        mViewPager.setScrollable(!showAll);
        refreshLayout.setScrollable(!showAll);
        mViewPager.setEnabled(!lock);
        refreshLayout.setEnabled(!lock);
        // Rebinding the holder lets the current page redraw its controls for the new lock state.
        if (currentItem != null) {
            currentItem.justUpdateVideoHolder();
        }
    }

    private void updateItemInfo(VideoPagerItem item, BlogDetailInfo host) {
        // Copies favorite state, favorite id, likes from the recommend count, replies and plate
        // name onto the slide, so the pager shows the same numbers as the loaded post. host must
        // be non-null.
        if (item != null) {
            item.setBlogDetailInfo(host);
            // 更新条目信息
            VideoSlideListData.Videoslide slide = item.getVideoslide();

            // 更新收藏
            slide.setIsfavorite(host.isIsfavorite());
            slide.setFavid(host.getFavid());
            // 更新点赞数
            slide.setLikes(host.getRecommendnums());
            // 更新回复数
            slide.setReplies(host.getReplies());
            // 更新板块名字
            slide.setFname(host.getFname());

            // Only the visible page is rebound. Off-screen items show the new values when they are
            // next bound.
            if (getCurrentItem() == item) {
                // 刷新当前项目
                item.justUpdateVideoHolder();
            }
        } else {
            // A null item means the data belongs to the base post, so it replaces the
            // fragment-wide detail.
            setBlogDetail(host);
        }
    }

    /**
     * Closing the comment dialog also unlocks paging. Both may be called when the dialog is
     * already closed.
     */
    public void hideCommentDialog() {
        DialogUtils.closeDialog(commentDialog);
        setScrollLock(false);
    }

    @Override
    public void showDeleteDialog(BlogManageMenuAdapter.MenuEntry info,
                                 BlogFloorInfo floorInfo, BlogManageMenuAdapter.ManageAction tracker) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo host = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (host == null) {
            return;
        }
        if (ArrayUtils2.isEmpty(info.menuItems)) {
            return;
        }
        BlogManagerDialog dialog = BlogManagerDialog.show(getActivity(), info.action.titleId,
                info.menuItems, tracker != null && tracker.notifyAuthor);
        dialog.setCallback(new BlogFloorMenuCallback(this, dialog, info, tid, floorInfo));
        DialogUtils.showDialogIf(dialog, true);
    }

    @Override
    public void showFloorOptions(final BlogManageMenuAdapter.MenuEntry info) {
        if (!checkNetAndLoginState()) {
            return;
        }

        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo host = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (host == null) {
            return;
        }
        if (ArrayUtils2.isEmpty(info.menuItems)) {
            return;
        }
        // 移动这个版块
        PlateMoveDialog dialog = PlateMoveDialog.create((BaseActivity) getActivity(),
                info.action.titleId, info, createPublishInfo(host), getEventTag());
        dialog.setPlateList(getPlateList());
        dialog.setCallback(new VideoPagerPlateMoveCallback(this, dialog, tid, info));
        DialogUtils.showDialogIf(dialog, true);
    }

    /**
     * Without a current post or its host floor, the dialog is closed instead. Otherwise it is
     * created once with a dismiss listener and gets the presenter as its data source on every
     * show.
     */
    public void showFloorDialog() {
        VideoPagerItemData item = getCurrentItem();
        BlogDetailInfo hostDetail = null;
        if (item != null) {
            hostDetail = item.getBlogDetailInfo();
        }

        if (hostDetail == null || hostDetail.getHostFloorInfo() == null) {
            hideFloorDialog();
            return;
        }
        // 显示主楼的弹框
        if (optionDialog == null) {
            VideoPagerDismissListener listener = new VideoPagerDismissListener(this);
            optionDialog = BlogHostDetailsDialog.create((BaseActivity) getActivity(), listener);
        }

        optionDialog.setData(presenter, presenter);
        DialogUtils.showDialogIf(optionDialog, true);
    }

    /**
     * Like hideCommentDialog, closing also clears the scroll lock.
     */
    public void hideFloorDialog() {
        DialogUtils.closeDialog(optionDialog);
        setScrollLock(false);
    }

    @Override
    public void recommendHost(final boolean isFue) {
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        final BlogDetailInfo host = item.getBlogDetailInfo();
        if (host == null) {
            return;
        }

        CircleApi.stickMyThread(this, item.videoslide.getTid(), isFue,
                new VideoPagerStickCallback(this, host, isFue));
    }

    @Override
    public void unfollowAuthor() {
        VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        final BlogDetailInfo host = item.getBlogDetailInfo();
        final BlogFloorInfo author = item.getHostFloorInfo();
        if (author != null) {
            CircleApi.deleteFollow(getActivity(), author.getAuthorid(),
                    new UnfollowCallback(this, host, item));
        }
    }

    @Override
    public void followAuthor() {
        final VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        final BlogDetailInfo host = item.getBlogDetailInfo();
        final BlogFloorInfo author = item.getHostFloorInfo();
        if (author != null) {
            CircleApi.addFollow(getActivity(), author.getAuthorid(),
                    new VideoPagerFollowCallback(this, host, item));
        }
    }

    @Override
    public boolean isShowAll() {
        return showAll;
    }

    @Override
    public boolean checkHostAvailable() {
        // 是否可以显示弹框相关内容
        VideoPagerItemData item = getCurrentItem();
        BlogFloorInfo floorInfo = item == null ? null : item.hostFloorInfo;
        if (floorInfo == null) {
            return false;
        }
        int handle = floorInfo.getInvisible();
        if (handle == -2) {
            ToastHelper.show(R.string.circle_status_applyed);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Unlike checkHostAvailable, a missing host floor returns true and only a missing item returns
     * false. Value -2 shows msg_circle_status_applyed and returns false.
     */
    private boolean checkHostNotApplied() {
        VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return false;
        }
        BlogFloorInfo hostFloorInfo = item.getHostFloorInfo();
        if (hostFloorInfo != null && hostFloorInfo.getInvisible() == -2) {
            ToastHelper.show(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
        if (commentDialog != null) {
            commentDialog.finishRefreshAndLoad();
        }
    }

    public void onKeyboardShow() {
    }

    @Override
    public void onShareSuccess() {
        VideoPagerItemData pager = getCurrentItem();
        long tid = pager != null ? pager.getVideoslide().getTid() : getTid();
        PendingStateHelper.markPending(tid);
    }

    @Override
    public void shareBlog() {
        VideoPagerItemData data = getCurrentItem();
        if (data == null) {
            return;
        }
        if (data.getVideoslide() == null) {
            return;
        }
        long tid = data.getVideoslide().getTid();
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(tid));
        DialogUtils.showDialog(ShareDialog.newInstance(getActivity(), this));
    }

    @Override
    public void addFavorite() {
        if (!checkNetAndLoginState()) {
            return;
        }

        final VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        final VideoSlideListData.Videoslide slide = item.getVideoslide();
        final long tid = slide.getTid();

        CircleApi.favoriteThread(getActivity(), tid,
                new VideoPagerFavoriteCallback(this, tid, slide, item));
    }

    @Override
    public void removeFavorite() {
        VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        final VideoSlideListData.Videoslide slide = item.getVideoslide();
        if (!checkNetAndLoginState()){
            return;
        }

        CircleApi.removeFavorite(getActivity(), slide.getFavid(),
                new VideoPagerFavoriteCallback(this, slide, item));
    }

    public void onKeyboardHide() {
    }

    @Override
    public void clearState() {
        floorPopup = null;
        setBlogDetail(null);
        Releasable releasable = presenter;
        if (releasable != null) {
            releasable.release();
            presenter.setPlayerListener(null);
        }
        if (mController != null) {
            mController.setController(null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        DialogUtils.clearCurrentDialog();
        if (blogPopup != null) {
            blogPopup = null;
        }
        super.clearState();
    }

    @Override
    public void showFloorPopup(View anchor, BlogFloorInfo floorInfo) {
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        if (floorPopup == null) {
            floorPopup = new BlogFloorPopupWindow((BaseActivity) getActivity());
            ((BaseActivity) getActivity()).addPauseListener(new FloorPopupDetachListener(this));
            ((BaseActivity) getActivity()).addCreateListener(new FloorPopupDetachListener(this));
            floorPopup.setClickListener(floorMenu);
        }

        // Own-floor items need the user as author and a non-empty mtype. Moderator items need the
        // moderator flag and a non-empty replies-menu list on that floor.
        boolean isMe = floorInfo != null && isSelf(floorInfo.getAuthorid())
                && !TextUtils.isEmpty(floorInfo.getMtype());
        floorPopup.setAnchorView(anchor);
        floorPopup.setBlogFloorInfo(floorInfo);
        boolean isM = blogDetailInfo != null
                && ViewUtils.isNonZero(blogDetailInfo.getIsmoderator())
                && floorInfo != null
                && !ArrayUtils2.isEmpty5(floorInfo.getGetrepliesmenus());
        floorPopup.setData(BlogFloorPopupWindow.buildItems(isMe, isM));
        PopupUtil.show(floorPopup, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /** The host-details dialog's seek bar follows the playing video. */
    @Override
    public void onProgressStarted() {
        updateProgress();
    }

    @Override
    public void updateProgress() {
        if (optionDialog != null) {
            optionDialog.updateProgress();
        }
    }

    @Override
    public void onProgressTick() {
        updateProgress();
    }

    @Override
    public void dismissOptionDialog() {
        if (optionDialog != null) {
            DialogUtils.closeDialog(optionDialog);
        }
    }

    @Override
    public void dismissPopupsAndMode() {
        PopupUtil.dismiss(floorPopup);
        PopupUtil.dismiss(blogPopup);
        super.dismissPopupsAndMode();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        // 滚动
        if (commentDialog != null) {
            commentDialog.scrollToFloor(position, offset);
        }
    }

    @Override
    public void toggleFollow() {
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        if (item.getBlogDetailInfo().getIsfollow() > 0) {
            // 取消关注
            unfollowAuthor();
        } else {
            followAuthor();
        }
    }

    @Override
    public void onPlateClick() {
        VideoPagerItemData data = getCurrentItem();
        if (data == null) {
            return;
        }
        BlogDetailInfo hostDetail = data.getBlogDetailInfo();
        if (hostDetail == null) {
            return;
        }
        openPlateDetails(hostDetail.getFid(), hostDetail.getFname());
    }

    @Override
    public void openPublishActivity() {
        VideoPagerItem data = getCurrentItem();
        if (data == null) {
            return;
        }
        BlogDetailInfo host = data.getBlogDetailInfo();
        BlogFloorInfo hostFloor = data.getHostFloorInfo();
        if (host == null || hostFloor == null) {
            return;
        }

        if (!isSelf(host.getAuthorid())) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().startActivityForResult(BlogPublishActivity.newFloorReplyIntent(
                getActivity(), host, hostFloor, getEventTag()), 0);
    }

    @Override
    public void onMoreClick(View view) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (!checkHostNotApplied()) {
            return;
        }
        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        final BlogFloorInfo floorInfo = item.hostFloorInfo;
        BlogDetailInfo host = item.getBlogDetailInfo();
        if (host == null || floorInfo == null) {
            return;
        }

        RealNameHelper.runWithDisabledView(this, new HostMenuRunnable(this, this), view);
    }

    @Override
    public void showReportDialog(BlogManageMenuAdapter.MenuEntry info, BlogFloorInfo floorInfo,
                                 CommentInfos.CommentItemInfo showComment) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo host = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (host == null) {
            return;
        }
        if (ArrayUtils2.isEmpty(info.menuItems)) {
            return;
        }

        ManagerListDialog dialog = ManagerListDialog.showDialog(getActivity(), info.action.titleId,
                info.menuItems, info.action.notifyAuthor);
        dialog.setCallback(new VideoPagerMenuCallback(this, info, tid, floorInfo, showComment,
                dialog, item, host));
        DialogUtils.showDialogIf(dialog, true);
    }

    @Override
    public void showScoreDialogWithComment(BlogManageMenuAdapter.MenuEntry post, BlogFloorInfo floorInfo,
                                           CommentInfos.CommentItemInfo showComment,
                                           BlogManageMenuAdapter.ManageAction track) {
        if (!checkNetAndLoginState()) {
            return;
        }

        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo host = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (host == null) {
            return;
        }
        ManagerListDialog dialog = ManagerListDialog.showDialog(getActivity(), post.action.titleId,
                post.menuItems, track != null && track.notifyAuthor);
        dialog.setCallback(new CommentMenuCallback(this, tid, floorInfo, showComment, post, dialog));
        DialogUtils.showDialogIf(dialog, true);
    }

    @Override
    public void showNotifyDialog(BlogManageMenuAdapter.MenuEntry post, BlogFloorInfo floorInfo,
                                        CommentInfos.CommentItemInfo showComment,
                                        BlogManageMenuAdapter.ManageAction track) {
        if (!checkNetAndLoginState()) {
            return;
        }

        VideoPagerItemData item = getCurrentItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo host = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (host == null) {
            return;
        }
        BlogManagerDialog dialog = BlogManagerDialog.show(getActivity(), post.action.titleId,
                post.menuItems, track != null && track.notifyAuthor);
        dialog.setCallback(new DetailsDialogListener(this, dialog, post, tid, floorInfo, showComment));
        DialogUtils.showDialogIf(dialog, true);
    }

    @Override
    public void resetLocation() {
        VideoPagerItem item = getCurrentItem();
        BlogDetailLocation location = item.getLocation();
        loadPage(item, location);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        // There is no earlier history in the pager, so pulling down only stops the spinner and
        // shows a toast.
        if (refresh == refreshLayout) {
            stopSmart(refresh);
            ToastHelper.show(R.string.msg_video_no_more_history);
        } else {
            VideoPagerItem item = getCurrentItem();
            if (item != null) {
                // In the comment dialog, a loaded post requests the earlier page through
                // createLocationPerpageOrNextpage with true. A missing post reloads from a reset
                // location.
                if (item.getBlogDetailInfo() != null) {
                    loadPage(item, BlogDetailLocation.createLocationPerpageOrNextpage(
                            item.getLocation(), true));
                } else {
                    loadPage(item, BlogDetailLocation.createLocationResetData(null));
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
        // Pager load-more fetches the next history batch from currentTid and stops the spinner if
        // a request is already running.
        if (refresh == refreshLayout) {
            requestHistory(currentTid, true);
        } else {
            VideoPagerItem item = getCurrentItem();
            // Comment load-more moves to the next page only when the item's location has one.
            // Otherwise it shows a toast and ends the loading state.
            if (item != null && item.getLocation().hasNextPage()) {
                loadPage(item, BlogDetailLocation.createLocationPerpageOrNextpage(
                        item.getLocation(), false));
            } else {
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
                stopRefresh();
            }
        }
    }

    @Override
    public void onSwitchComment() {
        if (commentDialog != null && commentDialog.isShowing()) {
            hideCommentDialog();
        } else {
            showCommentDialog();
        }
    }

    public void showCommentDialog() {
        VideoPagerItemData item = getCurrentItem();
        BlogDetailInfo host = null;
        if (item != null) {
            host = item.getBlogDetailInfo();
        }
        // A post with no replies is one whose postlist is empty or holds only the host post.
        // Example: a list of one entry that is the host post closes the dialog instead of showing
        // it.
        if (host == null || ArrayUtils2.isEmpty(host.getPostlist())
                || (host.getPostlist().size() == 1
                && host.getPostlist().get(0).isHostPost())) {
            hideCommentDialog();
            return;
        }
        // Created once with a dismiss listener. addReplyInfo runs on every show so the dialog
        // reads the current video's replies from the presenter.
        if (commentDialog == null) {
            // 监听评论的内容信息
            VideoPagerDismissListener floorDetailChangeListener = new VideoPagerDismissListener(this);
            commentDialog = ReplyDetailsDialog.create((BaseActivity) getActivity(),
                    this, floorDetailChangeListener);
        }
        // 更新相关信息
        commentDialog.addReplyInfo(presenter);
        DialogUtils.showDialogIf(commentDialog, true);
    }

    @Override
    public void onShareCompleted(long tid) {
        // Stops at the first item with the shared tid. An item without a bound holder changes
        // nothing.
        for (VideoPagerItem item : videoAdapter.getVideoItems()) {
            if (item.getVideoslide().getTid() == tid) {
                if (item != null && item.getVideoHolder() != null) {
                    BlogDetailInfo detail = item.getBlogDetailInfo();
                    VideoSlideListData.Videoslide slide = item.getVideoslide();
                    if (detail != null) {
                        // Both counts come from the slide's value plus one. Example: slide
                        // sharetimes 4 sets the detail and the slide to 5. Only the visible page
                        // is rebound.
                        detail.setSharetimes(slide.getSharetimes() + 1);
                    }
                    slide.setSharetimes(slide.getSharetimes() + 1);
                    if (getCurrentItem() == item) {
                        refreshShareCount();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void refreshShareCount() {
        VideoPagerItem item = getCurrentItem();
        if (item != null) {
            item.justUpdateVideoHolder();
        }
        if (commentDialog != null) {
            commentDialog.refreshData(false, 0);
        }
    }

    @Override
    public BlogDetailInfo getBlogDetailInfo(int position) {
        VideoPagerItemData itemData = getItemData(position);
        BlogDetailInfo info = itemData == null ? null : itemData.getBlogDetailInfo();
        if (position == 0 && info == null) {
            // 返回默认的info
            return getBlogDetailInfo();
        }
        return info;
    }

    @Override
    public void widgetClick(View view) {
        if (view == mBackView) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view == mCustomView) {
            showBlogPopup(mCustomView);
        } else {
            super.widgetClick(view);
        }
    }

    /**
     * 返回当前视频作者的名字
     */
    @Override
    public String getAuthor() {
        final VideoPagerItem item = getCurrentItem();
        String author = null;
        if (item != null && item.getHostFloorInfo() != null) {
            author = item.getHostFloorInfo().getAuthor();
        }
        return author;
    }

    /**
     * 点赞楼层
     *
     * @param item       当前的条目信息
     * @param floorInfo  楼层信息
     */
    public void praiseFloor(VideoPagerItem item, BlogFloorInfo floorInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }

        if (item == null) {
            return;
        }

        VideoSlideListData.Videoslide slide = item.getVideoslide();
        if (slide == null) {
            return;
        }

        long tid = slide.getTid();
        BlogDetailInfo host = item.getBlogDetailInfo();
        CircleApi.addPraise(getActivity(), tid, floorInfo,
                new PraiseCallback(this, floorInfo, tid, slide, host, item));
    }

    @Override
    public void refreshFloor(BlogFloorInfo floorInfo, boolean needUpdate) {
        showPraiseAnimation(needUpdate);
        hideOptionDialog();
    }

    @Override
    public void onPraiseClick(BlogFloorInfo floorInfo) {
        praiseFloor(getCurrentItem(), floorInfo);
    }

    @Override
    public void onItemClick(BlogItemInfo itemInfo) {
    }

    public void onItemLongClick(BlogItemInfo itemInfo) {
    }

    @Override
    public String getShareUrl() {
        BlogDetailInfo item = getCurrentBlogDetail();
        return StringUtils.normalize(item != null ? item.getThreadurl() : "");
    }

    @Override
    public String getTitle(ShareDialog.ShareType category, ResolveInfo info) {
        return getCurrentItem().getVideoslide().getSubject();
    }

    @Override
    public String getDescription(ShareDialog.ShareType category, ResolveInfo info) {
        // Type 4 builds a WeiboShareHelper message, and a null category builds the device share
        // text. Every other type returns the plain subject.
        String subject = getCurrentItem().getVideoslide().getSubject();
        if (category != null) {
            if (category.mType == 4) {
                return WeiboShareHelper.buildShareMessage(subject, getShareUrl(), false);
            }
        } else {
            return DeviceUtils.buildShareText(subject, getShareUrl()).toString();
        }
        return subject;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType category, ResolveInfo info) {
        BlogDetailInfo blog = getCurrentItem().getBlogDetailInfo();
        // 服务器控制,是否采用视频封面
        if (blog == null || !blog.isShareuseimg()) {
            return null;
        }
        // Only types 1 to 4 get the video cover, and only when the post allows it. A null category
        // or any other type returns null.
        boolean writeQQ = category != null && category.mType == 1;
        boolean writeFriend = category != null && category.mType == 2;
        boolean wx = category != null && category.mType == 3;
        boolean wb = category != null && category.mType == 4;

        if (!writeQQ && !writeFriend && !wx && !wb) {
            return null;
        }

        return getCurrentItem().getVideoslide().getVideo().getVideoimg();
    }

    /**
     * Static accessors to fields and private methods. The setters return the value they assign.
     */
    public static List<VideoPagerItem> getVideoItems(BlogDetailsVideoPagerFragment f) {
        return f.videoItems;
    }

    public static VideoPagerItem getCurrentItemOf(BlogDetailsVideoPagerFragment f) {
        return f.getCurrentItem();
    }

    public static VideoPagerItem getVideoPagerItem(BlogDetailsVideoPagerFragment f) {
        return f.getCurrentItem();
    }

    public static int setCurrentPosition(BlogDetailsVideoPagerFragment f, int position) {
        return f.mCurrentPosition = position;
    }

    public static long getCurrentTid(BlogDetailsVideoPagerFragment f) {
        return f.currentTid;
    }

    public static long setCurrentTid(BlogDetailsVideoPagerFragment f, long tid) {
        return f.currentTid = tid;
    }

    public static boolean isLoadingMore(BlogDetailsVideoPagerFragment f) {
        return f.loadingMore;
    }

    public static boolean setLoadingMore(BlogDetailsVideoPagerFragment f, boolean loadingMore) {
        return f.loadingMore = loadingMore;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogDetailsVideoPagerFragment f) {
        return f.refreshLayout;
    }

    public static VideoAdapter getVideoAdapter(BlogDetailsVideoPagerFragment f) {
        return f.videoAdapter;
    }

    public static ReplyDetailsDialog getCommentDialog(BlogDetailsVideoPagerFragment f) {
        return f.commentDialog;
    }

    public static PlayerTaskController.VideoRecord getVideoRecord(BlogDetailsVideoPagerFragment f) {
        return f.videoRecord;
    }

    public static void configRefreshOf(BlogDetailsVideoPagerFragment f, boolean enableRefresh,
                                       boolean enableLoadMore, boolean autoLoadMore) {
        f.configRefresh(enableRefresh, enableLoadMore, autoLoadMore);
    }

    public static void stopRefreshOf(BlogDetailsVideoPagerFragment f, RefreshLayout refresh) {
        f.stopSmart(refresh);
    }

    /**
     * Same as an internal requestHistory call, so it is also skipped while historyRequesting is
     * true.
     */
    public static void requestHistoryOf(BlogDetailsVideoPagerFragment f, long lastId, boolean stopRefresh) {
        f.requestHistory(lastId, stopRefresh);
    }

    /**
     * Runs the private loadPage, including its null-location and only-host guards.
     */
    public static void loadPageOf(BlogDetailsVideoPagerFragment f, VideoPagerItem item, BlogDetailLocation location) {
        f.loadPage(item, location);
    }

    /**
     * Runs the private updateItemInfo. A null item replaces the fragment-wide post detail.
     */
    public static void updateItemInfo(BlogDetailsVideoPagerFragment f, VideoPagerItem item, BlogDetailInfo host) {
        f.updateItemInfo(item, host);
    }
}
