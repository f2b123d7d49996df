/*
 * Shows a blog post in video mode: a video surface with play, failed and progress views and a seek
 * bar on top, and below it a host-post list and a reply list that take turns being visible inside
 * a refresh layout that loads pages. Post data arrives as a BlogDetailInfo, either through
 * newInstance or from a later load, and attachPlayer passes its VideoShow and the surface holder
 * to the single VideoTask. Playback goes through startPlayer, prepareTask and startTask, and the
 * last two run the mobile-network reminder check first. Callback, listener and runnable objects
 * are built with this fragment, and the static accessors at the end give them its fields and
 * private methods. The player needs the views from initView before it can start, and onDestroy
 * releases it and cancels the progress Timer.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogReplyDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.VideoTask;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.DialogBuilder;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ClickHandler;
import unnamed.VideoSlideActionsHolder;
import unnamed.PopupUtil;
import unnamed.Logger5;
import unnamed.PageSelectListener;
import unnamed.RefreshLayout;
import unnamed.VideoFragmentProgressTask;
import unnamed.NetworkUtils;
import unnamed.VideoSizeRunnable;
import unnamed.BlogVideoCallback;
import unnamed.VideoSeekListener;
import unnamed.ClickListenerImpl;
import unnamed.SurfaceCallbackImpl;
import unnamed.PageJumpDialog;
import unnamed.VideoFragmentLayoutListener;
import unnamed.BlogDetailsVideoCallback;
import unnamed.BlogDetailDelegate;
import androidx.annotation.NonNull;
import unnamed.BlogDetailsActionListener;
import unnamed.VideoDialogListener;
import unnamed.ViewAccessibilityUtils;
import unnamed.ScrollToPositionTask;
import unnamed.ReplyDialog;
import unnamed.ArrayUtils2;
import unnamed.CommentOperationDialog;
import unnamed.ReplyDetailsDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DialogUtils;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/**
 * 视频模式的主贴内容
 */
public class BlogDetailsVideoFragment extends BaseBlogDetailsFragment implements OnRefreshLoadMoreListener {

    /**
     * Inside this class it is read and written only through the static isPlayRequested and
     * setPlayRequested accessors.
     */
    public boolean playRequested;
    /**
     * 视频的布局
     */
    public View videoLayout;
    /**
     * 主贴的布局
     */
    public View hostLayout;
    /**
     * 回复的布局
     */
    public View replyLayout;
    /**
     * 标题栏
     */
    public Toolbar toolbar;
    /**
     * 视频的 surface view
     */
    public SurfaceView mSurfaceView;

    /**
     * The "more" options button in the custom action bar, looked up in initActionBar. It anchors
     * the popup from showPopup2, and showTitle hides it for drafts.
     */
    public ImageView mCustomView;
    /**
     * Not assigned in this class. While it is false, isNetRemindNeeded asks for the reminder on a
     * connection that is neither Wi-Fi nor unknown.
     */
    public boolean mobileDataAllowed;
    /**
     * Makes reload save the resume position only on its first call. setReloaded can clear it so
     * the next reload saves the position again.
     */
    public boolean reloaded;
    /**
     * Set by showNetRemind. Once it is true, isNetRemindNeeded returns false, so the reminder
     * toast shows only once as far as this class goes.
     */
    public boolean netRemindShown;
    public ImageView playIcon;
    public ImageView failedIcon;
    public View gatherUpButton;
    /**
     * Mirrors the last setFullScreen call. isTopicValid reports it.
     */
    public boolean fullScreen;
    /**
     * Created lazily by scheduleProgress and cancelled and cleared in onDestroy. A cancelled
     * java.util.Timer cannot take new tasks, which is why the field is set back to null.
     */
    public Timer progressTimer;
    /**
     * The one progress task currently scheduled on progressTimer. scheduleProgress cancels it and
     * replaces it, because a TimerTask can be scheduled only once.
     */
    public TimerTask mTask;
    public View customActionBar;
    public View floatBg;
    public View progressView;
    public View closeButton;
    public BlogPopupWindow popupWindow;
    public ReplyDetailsDialog replyDetailsDialog;

    public SeekBar seekBar;
    public TextView gatherUpText;
    public BaseBlogDetailsAdapter hostAdapter;
    public RecyclerView replyRecycler;
    public RecyclerView hostRecycler;
    public View hostHeadBg;
    public SmartRefreshLayout refreshLayout;


    //底部栏 和 回复底部栏
    public VideoSlideActionsHolder bottomBar;
    /**
     * The reply-layout counterpart of bottomBar, inflated into fl_bottom_layout_reply. Share count
     * and praise updates are always pushed to both bars together.
     */
    public Holder replyActions;


    /**
     * One player for the whole life of the fragment. Because the field is final, reload releases
     * and re-initialises this instance instead of creating a new one.
     */
    public final VideoTask mPlayer = new VideoTask();
    /**
     * Player, seek-bar and surface callbacks all get this fragment, and they reach its state back
     * through the static accessors.
     */
    public IVideoCallback videoCallback = new BlogVideoCallback(this);
    public SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekListener(this);
    /**
     * Starts true. Outside code changes it through setAutoPlay and reads it through isAutoPlay.
     */
    public boolean autoPlay = true;
    /**
     * Cached by attachPlayer from the post's video. It stays in place while its viewvideo value is
     * 1 and is replaced by info.getVideo() otherwise.
     */
    public VideoShow videoInfo;
    public SurfaceHolder.Callback mCallback = new SurfaceCallbackImpl(this);


    /************************************************************************
     **************************** 点击监听 ***********************************
     ***********************************************************************/
    public ClickHandler mClickListener = new ClickHandler(new ClickListenerImpl(this));
    /**
     * Field initialisers run in declaration order before the constructor body, so
     * bindListeners(this) runs before any view exists. The same delegate is later the callback for
     * both adapters, bottomBar and replyActions.
     */
    public BlogDetailDelegate recyclerHelper = createRecyclerHelper();

    /**
     * Builds the delegate that the item adapters and action bars report their events to, with this
     * fragment's listeners already bound.
     */
    private BlogDetailDelegate createRecyclerHelper() {
        BlogDetailDelegate callback = new BlogDetailDelegate();
        callback.bindListeners(this);
        return callback;
    }

    /**
     * 初始化弹窗
     */
    private void initControllers() {
        // Without an attached activity neither dialog can be created, so the inherited mController
        // and publishHelper stay as they were.
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity(), true);
        // Both dialog callbacks point back at this fragment. clearState sets them to null again to
        // cut that link.
        mController.setController(new BlogDetailsVideoCallback(this));

        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));

    }

    /**
     * Picks how the first load starts. A positive destination position jumps to the page that
     * holds it, a positive pid loads that user's floors, and otherwise the location is reset.
     * Example for the page: destination 25 with 20 per page gives (25-1)/20+1 = 2, and destination
     * 20 gives 19/20+1 = 1, so positions count from 1.
     */
    private void showFloorsOrInit() {
        if (getDesPosition() > 0) {
            int page = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
            loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), page, getDesPosition()));
        } else if (getPid() > 0L) {
            // Starts the refresh layout's refreshing state, then loads only the floors of the user
            // with this pid.
            refreshLayout.autoRefresh();
            loadFloorsByUser(getPid(), false);
        } else {
            loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }

    /**
     * Finds the page of the first floor on screen. It scans forward from the first visible item to
     * the first one with floorInfo, then scans backward, and falls back to 1. With an empty list
     * the first visible position is RecyclerView.NO_POSITION (-1), so both loops are skipped and 1
     * is returned. Example: if item 5 is a header without a floor and item 6 is on page 3, the
     * result is 3.
     */
    private int findFirstVisiblePage() {
        int firstVisibleItemPosition = ((LinearLayoutManager) hostRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = firstVisibleItemPosition; i < hostAdapter.getItemCount(); i++) {
            if (hostAdapter.getItem(i).getData() != null) {
                BaseBlogDetailsAdapter.ItemData data = hostAdapter.getItem(i).getData();
                if (data.floorInfo != null) {
                    return data.floorInfo.getAtPageIndex();
                }
            }
        }
        // The backward pass stops above index 0, so the item at index 0 is never checked here.
        for (int i = firstVisibleItemPosition; i > 0; i--) {
            if (hostAdapter.getItem(i).getData() != null) {
                BaseBlogDetailsAdapter.ItemData data = hostAdapter.getItem(i).getData();
                if (data.floorInfo != null) {
                    return data.floorInfo.getAtPageIndex();
                }
            }
        }
        return 1;
    }

    /**
     * 设置三个点的弹框 显示
     */
    private void showPopup2() {
        //查找出楼主，默认找到楼主信息
        BlogDetailInfo info = getBlogDetailInfo();
        // The menu needs both the post details and the host floor. If either is missing, nothing
        // is shown.
        if (info == null) {
            return;
        }

        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }
        //创建
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setClickListener(moreMenu);
            popupWindow.setAnchorView(mCustomView);
        }
        boolean isEmptyType = StringUtils.isEmpty(floorInfo.getMtype());
        boolean isSelf = isSelf(floorInfo.getAuthorid());
        boolean isDebate = info.getDebate() != null;
        //可以编辑需要满足三个条件
        //1.类型不为空 2.不是辩论贴 3.是自己 则可以编辑
        boolean includeEditor = !isEmptyType && !isDebate && isSelf;
        // The moderator menu needs a non-zero ismoderator and a non-empty modemenus list. Both
        // conditions are combined into ownerMember below.
        boolean owner = info != null && ViewUtils.isNonZero(info.getIsmoderator());
        boolean select = !ArrayUtils2.isEmpty5(info.getModemenus());
        //拥有是版主权限 和菜单项
        boolean ownerMember = owner && select;
        //设置三个点的弹框的显示样式
        popupWindow.setData(BlogPopupWindow.buildAuthorMenu(isSelf, includeEditor, ownerMember, info));
        // The popup offsets are 6 dp and 16 dp, converted to pixels for the current screen
        // density.
        PopupUtil.show(popupWindow, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(16.0F));
    }

    /**
     * 弹出跳页对话框
     */
    @Override
    public void showPageJumpDialog() {
        // When getLocation().isRevert() is true, the method returns without a dialog or a toast.
        if (getLocation().isRevert()) {
            return;
        }
        // With no post details or a total page count of zero there is nothing to jump to, so a
        // toast explains that the data must load first.
        if (getBlogDetailInfo() == null || getLocation() == null || getLocation().getTotalPage() == 0) {
            ToastHelper.show(R.string.msg_direct_page_need_init_data);
            return;
        }
        // A post with a single page also gets a toast instead of the dialog.
        if (getLocation() != null && getLocation().getTotalPage() == 1) {
            ToastHelper.show(R.string.msg_direct_page_only_one_page);
            return;
        }
        // The dialog opens at the page of the first floor on screen and offers pages up to the
        // total count.
        DialogUtils.showDialog(PageJumpDialog.create(getActivity(), findFirstVisiblePage(), getLocation().getTotalPage()).setCallback(new PageSelectListener(this)));
    }

    /**
     * Called before every start and prepare. It gives back whatever showNetRemind returns.
     */
    private boolean checkNetBlocked() {
        return showNetRemind();
    }

    /**
     * Shows the "mobile network" reminder toast when isNetRemindNeeded says so, and records that
     * it was shown. Every path returns false, so callers go on after the toast. receiveEvent also
     * calls it for one event code.
     */
    private boolean showNetRemind() {
        if (isNetRemindNeeded()) {
            netRemindShown = true;
            ToastHelper.showText(mContext.getResources().getString(R.string.msg_remind_of_net_to_play));
        }
        return false;
    }

    /**
     * true 需要弹出提示
     */
    private boolean isNetRemindNeeded() {
        //是否需要进行网络提醒
        Logger5.Main.i("*************************needCheckByNetRemindDialog");
        // With no activity attached the result is true, and this check comes before any network
        // check.
        if (getActivity() == null) {
            return true;
        }
        // With no network at all no reminder is needed, because there is nothing to warn about.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            return false;
        }
        boolean unKnownNet = NetworkUtils.isWifiOrUnknownNetwork();
        // A reminder that was already shown, or a Wi-Fi or unknown connection, means no reminder.
        // Otherwise the answer depends only on mobileDataAllowed.
        if (netRemindShown || unKnownNet) {
            return false;
        }
        return !mobileDataAllowed;
    }

    public void onFloorsLoaded() {
        if (hostAdapter != null) {
            hostAdapter.refreshFeedback();
        }
    }

    /**
     * Swaps the visible layout. If replies are showing, the host layout comes back. Otherwise
     * showReplyLayout is tried, and it falls back to the host layout when there are no replies to
     * show.
     */
    @Override
    public void onLoadFailed() {
        if (replyLayout.getVisibility() == View.VISIBLE) {
            showHostLayout();
        } else {
            showReplyLayout();
        }
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    /**
     * Cuts every link from the click handler, adapters, delegate, dialogs and refresh layout back
     * to this fragment, and lets the base class clear its own state last. The popup reference is
     * only dropped here; dismissPopupsAndMode is what dismisses it.
     */
    @Override
    public void clearState() {
        mClickListener.release();
        setBlogDetail((BlogDetailInfo) null);
        if (hostAdapter != null) {
            hostAdapter.release();
        }
        if (hostRecycler != null) {
            hostRecycler.setAdapter(null);
        }
        if (recyclerHelper != null) {
            recyclerHelper.release();
        }
        if (mController != null) {
            mController.setController((ReplyDialog.Controller) null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
        }
        DialogUtils.clearCurrentDialog();
        if (popupWindow != null) {
            popupWindow = null;
        }
        super.clearState();
    }

    @Override
    public void refreshFollowState() {
        if (null != hostAdapter) {
            hostAdapter.refreshHostHead();
        }
    }

    /**
     * Share counts appear in both action bars, so both are updated, and each one is skipped if it
     * does not exist yet.
     */
    @Override
    public void refreshShareCount() {
        if (null != bottomBar) {
            bottomBar.update();
        }
        if (null != replyActions) {
            replyActions.update();
        }
    }

    /**
     * Praise changes reach the host list through the adapter's refreshPublicBeta call.
     */
    @Override
    public void refreshPraiseState() {
        if (null != hostAdapter) {
            hostAdapter.refreshPublicBeta();
        }
    }

    @Override
    public void refreshVote() {
        if (null != hostAdapter) {
            hostAdapter.refreshVote();
        }
    }

    /**
     * Connects the post's video to the player. It needs both the post details and the surface
     * view. Called from newInstance through applyInitialInfo before the views exist, it returns at
     * the mSurfaceView check, and it runs again from initView and onHostLoaded.
     */
    public void attachPlayer() {
        BlogDetailInfo info = getBlogDetailInfo();
        if (info == null) {
            return;
        }
        if (mSurfaceView == null) {
            return;
        }
        if (videoInfo == null || videoInfo.getViewvideo() != 1) {
            videoInfo = info.getVideo();
            // While the surface is still being created, the player is not initialised here.
            if (!mSurfaceView.getHolder().isCreating()) {
                mPlayer.initPlayer(videoInfo, mSurfaceView.getHolder(), videoCallback);
            }
        }
    }



    /**
     * Scrolls the host list so the first floor on the selected page or a later page is at the top.
     * Items without floorInfo count as page 0 and are passed over. Example: with floors on pages
     * 1, 1, 2, 2, selecting 2 scrolls to index 2. If no floor qualifies, nothing moves.
     */
    @Override
    public void onPageSelected(int selectedPage) {
        for (int i = 0; i < hostAdapter.getItemCount(); i++) {
            BaseBlogDetailsAdapter.ItemData data = hostAdapter.getItem(i).getData();
            int floorPage = 0;
            if (data != null && data.floorInfo != null) {
                floorPage = data.floorInfo.getAtPageIndex();
            }
            if (floorPage >= selectedPage) {
                ((LinearLayoutManager) hostRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * The position argument is matched against each floor's getPosition() in the inherited reply
     * adapter, not against a page number. The scroll is posted with a 50 ms delay, and only the
     * first match is used.
     */
    @Override
    public void onPageScrolled(int position, int offset) {
        if (adapter == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) replyRecycler.getLayoutManager();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseBlogDetailsAdapter.ItemData data = adapter.getItem(i).getData();
            if (data == null || data.floorInfo == null || data.floorInfo.getPosition() != position) {
                continue;
            }
            postMainRunnable(new ScrollToPositionTask(this, layoutManager, i, offset), 50L);
            return;
        }
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        PopupUtil.dismiss(popupWindow);
    }

    /**
     * Gives the video cover image as the share description, but only when the post has shareuseimg
     * set and the share type's mType is 1 to 4. A null item or any other type gives null, and so
     * does a missing videoInfo.
     */
    @Override
    public String getDescription(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        BlogDetailInfo info = getBlogDetailInfo();
        if (!(info != null && info.isShareuseimg())) {
            return null;
        }
        boolean share = shareItem != null && shareItem.mType == 1;
        boolean wx = shareItem != null && shareItem.mType == 2;
        boolean ct = shareItem != null && shareItem.mType == 3;
        boolean mb = shareItem != null && shareItem.mType == 4;
        if (share || wx || ct || mb) {
            return videoInfo != null ? videoInfo.getVideoimg() : null;
        }
        return null;
    }

    /**
     * Reports the current full-screen state.
     */
    public boolean isTopicValid() {
        return fullScreen;
    }

    @Override
    public View getOverAll() {
        return replyRecycler;
    }

    /**
     * Shows at once the manage dialog built by DialogBuilder, with VideoDialogListener as its
     * callback.
     */
    public void showManageDialog(BlogFloorInfo blog) {
        DialogBuilder.create((BaseActivity) getActivity(), 1422, new VideoDialogListener(this)).show();
    }

    /**
     * Builds the fragment before its views exist. applyInitialInfo stores the data; its
     * attachPlayer call and the override of showTitle both return early because their views are
     * still null. updateLocation then sets the page range to a single page and records the
     * destination position.
     */
    public static BlogDetailsVideoFragment newInstance(BlogDetailInfo data, int atPageIndex, int destPostion) {
        BlogDetailsVideoFragment fragment = new BlogDetailsVideoFragment();
        fragment.applyInitialInfo(data);
        fragment.showTitle(data); //初始化标题
        fragment.updateLocation(data, atPageIndex, destPostion);
        return fragment;
    }

    /************************************************************************
     **************************** 初始化页面 ***********************************
     ***********************************************************************/
    @Override
    public int initTitle() {
        // Zero is returned here; the title is set up in initActionBar instead.
        return 0;
    }


    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    /**
     * The support action bar is hidden, and the back, title and more views from the fragment's own
     * layout take its place. All three share mClickListener, and showTitle runs again now that
     * mCustomView exists so the draft rule applies.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            //设置返回栏
            mActionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回图标不可用
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams mLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // 布局右对齐
            mLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mActionBar.hide(); //隐藏顶部栏
            mBackView = (ImageView) $(R.id.noedit_break);
            mTitleView = (TextView) $(R.id.noedit_title);
            ViewUtils.setFakeBold(mTitleView, true);
            mCustomView = (ImageView) $(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            mCustomView.setOnClickListener(mClickListener);
            showTitle(getBlogDetailInfo());
        }
    }

    @Override
    public void initTopCallback() {
        // The scroll callback is set on mTopPop before the base class runs its own setup.
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    @Override
    public void initData() {
        // With details already present, a missing host floor means loading reply page 1, and both
        // lists are refreshed from the data they already have. Without details, a fragment that is
        // not yet inited starts an automatic refresh.
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadReplyPage(1);
            }
            adapter.refresh();
            hostAdapter.refresh();
            return;
        }
        if (!isInited()) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Looks up every view, sets the starting visibility with the host layout shown and the reply
     * layout hidden, and builds the dialogs and both lists. Item view caches are set to 0 on both
     * lists. The surface callback is registered before attachPlayer is called at the end.
     */
    @Override
    public void initView() {
        customActionBar = $(R.id.layout_custom_actionbar);

        failedIcon = (ImageView) $(R.id.iv_icon_failed);
        failedIcon.setVisibility(View.GONE);
        playIcon = (ImageView) $(R.id.iv_to_play);
        videoLayout = $(R.id.layout_video);
        mSurfaceView = (SurfaceView) $(R.id.surf_video);
        progressView = $(R.id.iv_progress);
        progressView.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        hostRecycler = (RecyclerView) $(R.id.recycler_host);
        hostRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        replyRecycler = (RecyclerView) $(R.id.recycler_reply);
        replyRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        hostLayout = $(R.id.layout_of_host);
        bottomBar = new VideoSlideActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
        replyActions = new Holder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout_reply),
                R.layout.view_blog_details_actions);
        seekBar = (SeekBar) $(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        hostLayout.setVisibility(View.VISIBLE);      //默认显示主页

        replyLayout = $(R.id.layout_of_reply);

        closeButton = $(R.id.iv_close);
        replyLayout.setVisibility(View.GONE);

        hostHeadBg = $(R.id.iv_bg_of_host_head);
        floatBg = $(R.id.iv_bg_float);
        gatherUpButton = $(R.id.btn_gatherup);
        gatherUpButton.setVisibility(View.GONE);
        gatherUpText = (TextView) $(R.id.tv_gatherup);
        ViewUtils.setFakeBold(gatherUpText, true);
        initControllers();
        clearEditor();
        //初始化回复区
        replyRecycler.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        adapter = new BlogReplyDetailsAdapter();
        adapter.setCallback(recyclerHelper);
        replyRecycler.setItemViewCacheSize(0);
        replyRecycler.setAdapter(adapter);
        adapter.refresh();
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //初始化主贴
        hostRecycler.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        hostAdapter = new BlogVideoHostDetailsAdapter();
        hostAdapter.setCallback(recyclerHelper);
        hostRecycler.setItemViewCacheSize(0);
        hostRecycler.setAdapter(hostAdapter);
        hostAdapter.refresh();
        gatherUpText.setOnClickListener(mClickListener);
        closeButton.setOnClickListener(mClickListener);
        hostHeadBg.setVisibility(View.VISIBLE);
        floatBg.setVisibility(View.GONE);
        failedIcon.setOnClickListener(mClickListener);
        mSurfaceView.setOnClickListener(mClickListener);
        playIcon.setOnClickListener(mClickListener);
        mSurfaceView.getHolder().addCallback(mCallback);
        //可能会出现surf view已经创建完成的情况
        if (!mSurfaceView.getHolder().isCreating()) {
            // Runs the surface callback by hand once the surface is no longer being created,
            // because a surface that already exists gives no surfaceCreated call to a newly added
            // callback.
            mCallback.surfaceCreated(mSurfaceView.getHolder());
        }
        //监听视频框布局改变
        videoLayout.addOnLayoutChangeListener(new VideoFragmentLayoutListener(this));
        // The bottom bar is bound to a slide-list translation of the current details, which may
        // still be null at this point.
        bottomBar.bind(recyclerHelper, VideoSlideListData.Videoslide.translate(getBlogDetailInfo()));
        replyActions.bindListener(recyclerHelper);
        attachPlayer();
    }

    /**
     * Always returns true.
     */
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Keeps the screen on while this window is showing, starts or prepares playback, and pushes
     * the custom action bar down by the status bar height.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置app常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startPlayer();
        //顶部栏向下偏移状态栏高度
        if (customActionBar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customActionBar.getLayoutParams();
            lp.topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());
        }
    }

    /**
     * Releases the player and stops the progress Timer before the base class tears down.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        cancelProgressTimer();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only pauses the player; the progress task and Timer keep their state.
        pauseTask(mPlayer);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.doRelease();
        }
    }

    private int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Picks a step by player state. An inited and prepared player is started, an inited but
     * unprepared player is prepared, and a player that is not inited is initialised unless the
     * surface is still being created. Initialising uses the cached videoInfo, which attachPlayer
     * fills.
     */
    private void startPlayer() {
        if (mPlayer.isPlayerInited()) {
            if (mPlayer.isPlayerPrepared()) {
                startTask(mPlayer);
            } else {
                prepareTask(mPlayer);
            }
        } else {
            if (mSurfaceView.getHolder().isCreating()) {
                return;
            }
            mPlayer.initPlayer(videoInfo, mSurfaceView.getHolder(), videoCallback);
        }
    }

    /**
     * On the first reload, the current position is saved as the last position before releasing.
     * Later reloads keep that saved value until setReloaded clears the flag. startPlayer then
     * chooses its step from the player state left after the release.
     */
    private void reload() {
        if (!reloaded) {
            reloaded = true;
            mPlayer.setLastPosition(mPlayer.getCurrentPosition());
        }
        releasePlayer();
        startPlayer();
    }

    /**
     * Restarts the progress task. The Timer is created when needed, any earlier task is cancelled,
     * and the seek bar first gets the current position. The new task then runs every 1000 ms,
     * starting after 1000 ms, on the Timer's own background thread.
     */
    private void scheduleProgress() {
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        cancelProgressTask();
        if (seekBar != null) {
            seekBar.setProgress(getCurrentPosition());
        }
        mTask = new VideoFragmentProgressTask(this);
        progressTimer.schedule(mTask, 1000L, 1000L);
    }

    private void cancelProgressTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * The network reminder check runs before the null check, so the toast can appear even when the
     * task is null.
     */
    private void startTask(IVideoTask task) {
        if (checkNetBlocked()) {
            return;
        }
        if (task == null) {
            return;
        }
        task.doStart();
    }

    private void prepareTask(IVideoTask task) {
        if (checkNetBlocked()) {
            return;
        }
        if (task == null) {
            return;
        }
        task.doPrepare();
    }

    /**
     * Pausing and seeking skip the network reminder; only starting and preparing use it.
     */
    private void pauseTask(VideoTask task) {
        if (task == null) {
            return;
        }
        task.doPause();
    }

    private void seekTask(VideoTask task, final int position) {
        if (task == null) {
            return;
        }
        task.doSeekTo(position);
    }

    /**
     * Scrolls the reply list to the floor's position with zero offset, through onPageScrolled.
     */
    private void scrollToFloorInfo(final BlogFloorInfo info, final CommentInfos.CommentItemInfo itemInfo) {
        int position = info.getPosition();
        onPageScrolled(position, 0);
    }

    /**
     * Posts the page-and-position scroll to the main thread with no delay instead of running it
     * right away.
     */
    private void scrollToFloorPage(int atPageIndex, final int destPos) {
        postMainRunnable(new VideoSizeRunnable(this, atPageIndex, destPos), 0L);
    }

    public void onItemLongClick(BlogItemInfo data) {
    }

    public void onItemSelected(BlogItemInfo data){

    }

    /**
     * After the base class handles the event, this one event code shows the network reminder
     * again, subject to the same checks.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == 1069092) {
            showNetRemind();
        }
    }

    @Override
    public void openPublicBeta() {
        // Needs a positive tid and a passing network and login check before the open beta screen
        // starts. The long tid is narrowed to an int extra named "tid".
        if (getTid() <= 0) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        Intent openBeta = new Intent(getActivity(), OpenBateActivity.class);
        openBeta.putExtra("tid", (int) getTid());
        startActivity(openBeta);
    }

    @Override
    public void updateFloorView(BlogFloorInfo info) {
        super.updateFloorView(info);
        scrollToFloorInfo(info, null);
    }

    /**
     * Keeps any details that are already set and ignores null, so only the first non-null data
     * takes effect.
     */
    private void applyInitialInfo(BlogDetailInfo info) {
        if (this.getBlogDetailInfo() != null || info == null) {
            return;
        }
        setBlogDetail(info);
        attachPlayer();
    }


    /**
     * Sets both ends of the current page range to atPageIndex, records the destination position,
     * then applies the post data to the location.
     */
    private BlogDetailsVideoFragment updateLocation(BlogDetailInfo info, int atPageIndex, int destPostion) {
        this.getLocation().setCurrentPages(atPageIndex, atPageIndex);
        this.getLocation().setDesPosition(destPostion);
        this.getLocation().update(info);
        return this;
    }

    /**
     * A null floor or the host post changes the post-level praise count, so both action bars are
     * updated. Every call ends with refreshAdapter(false).
     */
    @Override
    public void refreshFloor(BlogFloorInfo floorInfo, boolean remove) {
        if (floorInfo == null || floorInfo.isHostPost()) {
            if (null != bottomBar) {
                bottomBar.updatePraise(remove);
            }
            if (null != replyActions) {
                replyActions.updatePraise(remove);
            }
        }
        refreshAdapter(false);
    }

    @Override
    public void onCommentClick(BlogFloorInfo info, CommentInfos.CommentItemInfo item) {
        super.onCommentClick(info, item);
        scrollToFloorInfo(info, item);
    }

    @Override
    public void showFloorReplyMenu(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo item, boolean commentEnabled, boolean morePopupCase) {
        super.showFloorReplyMenu(floorInfo, item, commentEnabled, morePopupCase);
        if (floorInfo == null) {
            return;
        }
        // The host floor lives in the host list, so only reply floors scroll the reply list.
        if (!floorInfo.isHostPost()) {
            scrollToFloorInfo(floorInfo, item);
        }
    }

    @Override
    public void showTitle(BlogDetailInfo info) {
        super.showTitle(info);
        if (mCustomView == null) {
            return;
        }
        // A post with a non-zero isdrafts value hides the more button. A null post shows it.
        if (info == null || !ViewUtils.isNonZero(info.getIsdrafts())) {
            mCustomView.setVisibility(View.VISIBLE);
        } else {
            mCustomView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the player and updates share counts first. On tab 0 with needInit, setting the
     * adapters again makes both lists rebind from the refreshed items. A non-zero tabIndex
     * refreshes both lists and scrolls the replies to the floor at that position.
     */
    @Override
    public void onHostLoaded(boolean needInit, int tabIndex) {
        attachPlayer();
        refreshShareCount();
        if (tabIndex == 0) {
            if (needInit) {
                adapter.refreshItems();
                hostRecycler.setAdapter(hostAdapter);
                hostAdapter.refreshItems();
                replyRecycler.setAdapter(adapter);
            } else {
                adapter.refresh();
                hostAdapter.refresh();
            }
        } else {
            adapter.refresh();
            hostAdapter.refresh();
            onPageScrolled(tabIndex, 0);
        }
    }

    @Override
    public void scrollToBottom(RecyclerView recycler, BaseBlogDetailsAdapter adapter) {
        super.scrollToBottom(recycler, adapter);
    }

    /**
     * Going back to the host layout also leaves full screen.
     */
    public void showHostLayout() {
        hostLayout.setVisibility(View.VISIBLE);
        replyLayout.setVisibility(View.GONE);
        setFullScreen(false);
    }

    /**
     * The reply layout is shown only when the post list is non-empty and is not just the single
     * host post. Example: a list with one entry that is the host post stays on the host layout.
     * The head background is then swapped for the float background.
     */
    public void showReplyLayout() {
        BlogDetailInfo info = getBlogDetailInfo();
        if (info != null && (!ArrayUtils2.isEmpty(info.getPostlist()) && (info.getPostlist().size() != 1 || !info.getPostlist().get(0).isHostPost()))) {
            hostLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            hostHeadBg.setVisibility(View.GONE);
            floatBg.setVisibility(View.VISIBLE);
            return;
        }
        showHostLayout();
    }

    /**
     * Full screen shows the gather-up button and float background, hides the host head background,
     * and lets the host list fill its parent instead of wrapping its content.
     */
    public void setFullScreen(boolean isFull) {
        fullScreen = isFull;
        gatherUpButton.setVisibility(isFull ? View.VISIBLE : View.GONE);
        floatBg.setVisibility(isFull ? View.VISIBLE : View.GONE);
        hostHeadBg.setVisibility(isFull ? View.GONE : View.VISIBLE);
        hostAdapter.refresh();
        hostRecycler.getLayoutParams().height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Once the fragment is inited, pulling down loads through createLocationPerpageOrNextpage with
     * true. Before that, showFloorsOrInit makes the first load.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (isInited()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
            return;
        }
        showFloorsOrInit();
    }

    /**
     * The same location builder gets false here, and only when getLocation().hasNextPage() is
     * true. Otherwise a toast says there is no more data and the load-more spinner is stopped.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (getLocation().hasNextPage()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
            return;
        }
        ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
        stopSmart(this.refreshLayout);
    }

    /**
     * These static accessors let the helper objects built with this fragment reach its fields and
     * private methods.
     */
    public static View getVideoLayout(BlogDetailsVideoFragment helper) {
        return helper.videoLayout;
    }

    public static View getProgressView(BlogDetailsVideoFragment helper) {
        return helper.progressView;
    }

    public static SurfaceView getSurfaceView(BlogDetailsVideoFragment helper) {
        return helper.mSurfaceView;
    }

    public static int getFragmentPosition(BlogDetailsVideoFragment helper) {
        return helper.getCurrentPosition();
    }

    public static boolean isAutoPlay(BlogDetailsVideoFragment helper) {
        return helper.autoPlay;
    }

    public static ImageView getFailedIcon(BlogDetailsVideoFragment helper) {
        return helper.failedIcon;
    }

    public static ImageView getPlayIcon(BlogDetailsVideoFragment helper) {
        return helper.playIcon;
    }

    /**
     * Assigns the flag and returns the value it just assigned.
     */
    public static boolean setReloaded(BlogDetailsVideoFragment helper, boolean flag) {
        return helper.reloaded = flag;
    }

    public static boolean setAutoPlay(BlogDetailsVideoFragment helper, boolean flag) {
        return helper.autoPlay = flag;
    }

    public static boolean setPlayRequested(BlogDetailsVideoFragment helper, boolean flag) {
        return helper.playRequested = flag;
    }

    public static VideoTask getPlayer(BlogDetailsVideoFragment helper) {
        return helper.mPlayer;
    }

    public static VideoShow getVideoInfo(BlogDetailsVideoFragment helper) {
        return helper.videoInfo;
    }

    /**
     * Runs reload, which saves the position on first use, then releases the player and starts it
     * again.
     */
    public static void reloadVideo(BlogDetailsVideoFragment helper) {
        helper.reload();
    }

    public static void cancelProgressTask(BlogDetailsVideoFragment helper) {
        helper.cancelProgressTask();
    }

    public static ImageView getCustomView(BlogDetailsVideoFragment helper) {
        return helper.mCustomView;
    }

    public static void startPlayback(BlogDetailsVideoFragment helper) {
        helper.startPlayer();
    }

    public static boolean isPlayRequested(BlogDetailsVideoFragment helper) {
        return helper.playRequested;
    }

    public static View getGatherUpButton(BlogDetailsVideoFragment helper) {
        return helper.gatherUpButton;
    }

    public static TextView getTitleView(BlogDetailsVideoFragment helper) {
        return helper.mTitleView;
    }

    public static ImageView getBackView(BlogDetailsVideoFragment helper) {
        return helper.mBackView;
    }

    public static IVideoCallback getVideoCallback(BlogDetailsVideoFragment helper) {
        return helper.videoCallback;
    }

    /**
     * Restarts the one-second progress task through scheduleProgress.
     */
    public static void startProgressTimer(BlogDetailsVideoFragment helper) {
        helper.scheduleProgress();
    }

    public static void prepareTask(BlogDetailsVideoFragment fragment, IVideoTask task) {
        fragment.prepareTask(task);
    }

    public static void scrollToFloorPage(BlogDetailsVideoFragment fragment, int atPageIndex, int destPostion) {
        fragment.scrollToFloorPage(atPageIndex, destPostion);
    }

    /**
     * This and the other postMainRunnable* accessors all forward the runnable and delay unchanged
     * to postMainRunnable.
     */
    public static void postMainRunnableDelayed(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static void startTask(BlogDetailsVideoFragment activity, IVideoTask callback) {
        activity.startTask(callback);
    }

    public static void seekTask(BlogDetailsVideoFragment activity, VideoTask callback, final int position) {
        activity.seekTask(callback, position);
    }

    public static SeekBar getSeekBar(BlogDetailsVideoFragment activity) {
        return activity.seekBar;
    }

    public static void pauseTask(BlogDetailsVideoFragment activity, VideoTask task) {
        activity.pauseTask(task);
    }

    public static void postMainRunnableAt(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static View getCloseButton(BlogDetailsVideoFragment activity) {
        return activity.closeButton;
    }

    public static TextView getGatherUpText(BlogDetailsVideoFragment activity) {
        return activity.gatherUpText;
    }

    /**
     * Rebuilds the more-options menu for the current post and shows the popup.
     */
    public static void refreshPopup(BlogDetailsVideoFragment activity) {
        activity.showPopup2();
    }

    public static void postMainRunnableLater(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static void postMainRunnableNext(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static void postMainRunnableAfter(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static void postMainRunnableSoon(BlogDetailsVideoFragment activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }


}
