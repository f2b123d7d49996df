/*
 * Drives one page of a video pager: it plays the post's video on a SurfaceView through a
 * VideoTask, lists the host post in a RecyclerView, and opens reply, host-details and author-menu
 * dialogs over it. Data arrives through newInstance, which stores the VideoPagerItemData before
 * the view is built, because initView, getTid and most handlers read the video slide from it.
 * Network actions such as follow, praise, favorite and page loads go through CircleApi with
 * callback objects that capture the slide and detail at request time and later call back into this
 * fragment. Playback state is shared through the playing and resumedOnce flags, the player and a
 * Timer whose task refreshes progress. The static methods at the end give the separate listener
 * and callback classes access to private members and steps.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogVideoHostHeadHolder;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.VideoTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.VideoSizeAdjuster;
import unnamed.DialogBuilder;
import unnamed.VideoPageTask;
import unnamed.PendingStateHelper;
import unnamed.StringUtils;
import unnamed.VideoPageSeekListener;
import unnamed.VideoPageClickListener;
import unnamed.WeiboShareHelper;
import unnamed.SurfaceCallback;
import unnamed.BlogContentSegment;
import unnamed.LayoutChangeListener;
import unnamed.ToastHelper;
import unnamed.ReplyPictureListener;
import unnamed.BlogDetailsActionListener;
import unnamed.RewardCallback;
import unnamed.ClickHandler;
import unnamed.VideoPageFloorDialogCallback;
import unnamed.VideoSlideActionsHolder;
import unnamed.PopupUtil;
import unnamed.RefreshLayout;
import unnamed.PlayerListener;
import unnamed.BlogFloorListener;
import androidx.annotation.NonNull;
import unnamed.DeviceUtils;
import unnamed.ViewAccessibilityUtils;
import unnamed.ReplyDialog;
import unnamed.Releasable;
import unnamed.ArrayUtils2;
import unnamed.CommentOperationDialog;
import unnamed.CircleApi;
import unnamed.ReplyDetailsDialog;
import unnamed.FavorRemoveCallback;
import unnamed.VideoPageItemFavoriteCallback;
import unnamed.VideoPageItemCallback;
import unnamed.BlogDetailPageCallback;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.VideoPageDetailCallback;
import unnamed.DialogUtils;
import unnamed.FollowCallback;
import unnamed.ViewUtils;
import unnamed.VideoDismissListener;
import unnamed.BlogHostDetailsDialog;
import unnamed.VideoReplyDialogDismissListener;
import unnamed.DensityUtils;
import unnamed.ProgressTask;

/** 视频广场帖子详情页 */
public class BlogDetailsVideoPageItemFragment extends BaseBlogDetailsFragment implements OnRefreshLoadMoreListener, PlayerListener {
    /**
     * Header view for the host post; it is rebound to itemPosition whenever follow state, share
     * counts or host mode change.
     */
    public BlogVideoHostHeadHolder hostHeadHolder;
    /**
     * Told about host-mode switches in setHostMode; may stay null, so every use checks it first.
     */
    public BlogFloorListener floorListener;
    /**
     * Supplies the pager's current position, which isCurrentPage compares against itemPosition;
     * clearState sets it back to null.
     */
    public PositionProvider positionProvider;

    public View customActionBarLayout;

    /**
     * Index of this page in the pager, written once by newInstance before the view exists.
     */
    public int itemPosition;

    /**
     * Source of the video slide and the cached blog detail; onActivityCreated and onDealView
     * return early when it is null, but most other methods dereference it directly.
     */
    public VideoPagerItemData pagerItem;
    /**
     * Mirrors the last value passed to setHostMode.
     */
    public boolean hostListShown;
    /**
     * Set true when playback is requested by onResume or resumePlayback, false on pause, stop or
     * prepare; helper classes read it through isPlaying and write it through setPlaying.
     */
    public boolean playing = false;
    /**
     * Only written through the static setSurfaceVisible bridge in this class.
     */
    public boolean surfaceVisible = false;

    public RecyclerView hostRecycler;
    public View gatherUpButton;
    public TextView gatherUpText;
    public View hostLayout;
    public View videoLayout;
    public ViewGroup hostHeadContainer;
    public ViewGroup hostAllContainer;

    public ReplyDetailsDialog replyDialog;
    public BlogHostDetailsDialog hostPopup;
    public BlogPopupWindow blogPopupWindow;

    /**
     * 视频loading
     */
    public View progressIcon;
    /**
     * 播放按钮
     */
    public ImageView playIcon;
    /**
     * 错误按钮
     */
    public ImageView failedIcon;

    /**
     * Receives player events; the same instance is passed to both initPlayer and doReload so
     * events from a reloaded player reach the same handler.
     */
    public IVideoCallback playerCallback = new VideoPageTask(this);

    /**
     * 视频播放进度条
     */
    public SeekBar seekBar;

    /**
     * 视频进度条监听
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new VideoPageSeekListener(this);

    /**
     * Built during field initialisation so initView can hand one instance to the header holder,
     * adapter, bottom bar and dialogs; clearState releases it.
     */
    public Releasable replyHelper = createReplyHelper();

    /**
     * 视频播放View
     */
    public SurfaceView mSurfaceView;

    /**
     * 打赏布局
     */
    public View rewardLayout;
    /**
     * A single click handler shared by every clickable view, including the action bar buttons;
     * clearState releases it.
     */
    public ClickHandler mClickListener = new ClickHandler(new VideoPageClickListener(this));
    /**
     * video player
     */
    public final VideoTask mPlayer = new VideoTask();
    /**
     * Registered on the surface holder in initView, which also calls its surfaceCreated directly
     * when the holder is not in the middle of creating a surface.
     */
    public SurfaceHolder.Callback mCallback = new SurfaceCallback(this);

    /**
     * 详情底部操作按钮，点赞、评论、转发
     */
    public VideoSlideActionsHolder bottomBar;
    /**
     * 更多按钮
     */
    public ImageView mCustomView;

    /**
     * Lets onResume skip resuming the video on the very first resume, and keeps onPause from
     * pausing before any resume has happened.
     */
    public boolean resumedOnce = false;

    /**
     * Implemented by the pager so a page can ask which position is currently shown.
     */
    public interface PositionProvider {
        int getPosition();
    }

    public void setPositionProvider(PositionProvider provider) {
        this.positionProvider = provider;
    }

    /**
     * No title resource and no Toolbar: the action bar here is the custom layout wired up in
     * initActionBar.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Clears the playing flag before asking the player to pause.
     */
    public void pausePlayback() {
        logCurrentMethod();
        playing = false;
        mPlayer.doPause();
    }

    /**
     * Clears the playing flag and asks the player to prepare through prepareTask, which ignores a
     * null player.
     */
    public void prepareVideo() {
        playing = false;
        prepareTask(mPlayer);
    }

    /**
     * Clears the playing flag before stopping; showVideoOrCover calls this when the page is not
     * the current one.
     */
    public void stopPlayback() {
        logCurrentMethod();
        playing = false;
        mPlayer.doStop();
    }

    /**
     * Without an attached activity nothing is created, so mController and publishHelper keep their
     * earlier values; clearState and other users null-check them.
     */
    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity(), true);
        mController.setController(new ReplyPictureListener(this));

        // The comment operation dialog reports back through a listener bound to this fragment;
        // clearState later removes it.
        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));
    }

    /**
     * Cancels only the TimerTask and drops the reference; the Timer itself stays alive for the
     * next scheduleProgressTask.
     */
    private void cancelProgressTask() {
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Seeds the detail only when none is set yet and the pager data carries one; comments are
     * opened at the same time.
     */
    private void bindBlogInfo(BlogDetailInfo blogItem) {
        if (getBlogDetailInfo() == null && blogItem != null) {
            setCommentsOpen(true);
            setBlogDetail(blogItem);
        }
    }

    /**
     * Chooses the refresh target: a jump position wins, then a post id, otherwise a reset of the
     * current location. Example: desPosition 25 with 20 per page gives (25 - 1) / 20 + 1 = page 2;
     * desPosition 20 gives page 1.
     */
    private void loadNextOrReset() {
        if (getDesPosition() > 0) {
            int pageNum = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
            BlogDetailLocation location = BlogDetailLocation.createLocationJumpPage(getLocation(), pageNum, getDesPosition());
            loadLocation(location);
        } else if (getPid() > 0) {
            // Loads floors for the post id; false is passed through as the second argument to the
            // base loader.
            loadFloorsByUser(getPid(), false);
        } else {
            BlogDetailLocation location = BlogDetailLocation.createLocationResetData(getLocation());
            loadLocation(location);
        }
    }

    /**
     * Runs as a field initialiser, so it executes before fields declared after replyHelper, such
     * as mPlayer, mCallback and mClickListener, are assigned; attach must not rely on those.
     */
    private Releasable createReplyHelper() {
        Releasable replyHelper = new Releasable();
        replyHelper.attach(this);
        replyHelper.setPlayerListener((PlayerListener) this);
        return replyHelper;
    }

    /**
     * Forwards a seek to the player; used by the seek bar listener through callSeekPlayerTo.
     */
    private void seekPlayerTo(int time) {
        logCurrentMethod();
        mPlayer.doSeekTo(time);
    }

    /**
     * Moves the reply dialog to the floor's position with a zero count, through onPageScrolled,
     * which does nothing when no reply dialog exists.
     */
    private void scrollToFloor(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo childFloor) {
        int position = floorInfo.getPosition();
        onPageScrolled(position, 0);
    }

    /**
     * Reloads the reply dialog from cached data (not from the server, position 0) and plays the
     * praise animation only when praised is true.
     */
    private void setReplyPraise(boolean praised) {
        if (replyDialog != null) {
            replyDialog.refreshData(false, 0);
            if (praised) {
                replyDialog.showPraiseAnimal();
            }
        }
    }

    /**
     * Cancels the whole Timer; scheduleProgressTask creates a new one on the next call, since a
     * cancelled Timer cannot take new tasks.
     */
    private void cancelProgressTimer() {
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /* Progress update, contain seekbar changing and time counter updating */
    public TimerTask mTask;

    /**
     * Keeps exactly one progress task on the timer: any earlier task is cancelled before the new
     * one is scheduled.
     */
    private void scheduleProgressTask() {
        if (null == progressTimer) {
            progressTimer = new Timer();
        }
        cancelProgressTask();

        if (null != seekBar) {
            // Sets the seek bar at once so it does not wait for the first timer tick.
            seekBar.setProgress(getCurrentPosition());
        }

        mTask = new ProgressTask(this);
        // Period is a hundredth of the duration, clamped to 100..1000. Example: 60000 gives 600;
        // 5000 gives 50, raised to 100; 200000 gives 2000, lowered to 1000.
        long delay = Math.max(Math.min(mPlayer.getDuration() / 100, 1000L), 100L);
        // First tick comes 500 after scheduling, then repeats every delay.
        progressTimer.schedule(mTask, 500L, delay);
    }

    /** Control the progress notification */
    public Timer progressTimer;


    /**
     * Tries cheap paths first: continuing an existing player, then bailing out on error
     * (resumePlayback reloads in that case), then waiting while the surface is missing or still
     * being created; only then is a new player built on the surface.
     */
    private void startPlayer() {
        logCurrentMethod();
        if (mPlayer.doContinue()) {
            return;
        }
        if (mPlayer.isError()) {
            return;
        }
        if (mSurfaceView == null || mSurfaceView.getHolder().isCreating()) {
            return;
        }

        // Requires pagerItem and its slide to be set.
        VideoShow video = pagerItem.getVideoslide().getVideo();
        mPlayer.initPlayer(video, mSurfaceView.getHolder(), playerCallback);
    }

    /**
     * False without a position provider, so a page not yet attached to a pager is never treated as
     * current.
     */
    private boolean isCurrentPage() {
        if (positionProvider == null) {
            return false;
        }

        return getItemPosition() == positionProvider.getPosition();
    }

    /**
     * Rebuilds playback on the same surface and callback; used after an error instead of
     * startPlayer.
     */
    private void reloadPlayer() {
        logCurrentMethod();
        VideoShow video = pagerItem.getVideoslide().getVideo();
        mPlayer.doReload(video, mSurfaceView.getHolder(), playerCallback);
    }

    /**
     * Starts only while the fragment is visible, marked visible to the user, attached and not
     * destroyed.
     */
    private void startPlayback() {
        logCurrentMethod();
        if (isVisible() && getUserVisibleHint() && !isDetached() && !isDestroyed()) {
            mPlayer.doStart();
        }
    }

    /** The playing video's length and position, for the host-details dialog's seek bar. */
    @Override
    public int getMax() {
        // mPlayer is final and assigned at construction, so this returns the player's duration.
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public int getProgress() {
        return getCurrentPosition();
    }

    /**
     * Start and each tick of progress both refresh the host-details dialog's seek bar.
     */
    @Override
    public void onProgressStarted() {
        updateProgress();
    }

    /**
     * Does nothing while the host-details dialog has never been created.
     */
    @Override
    public void updateProgress() {
        if (hostPopup != null) {
            hostPopup.updateProgress();
        }
    }

    @Override
    public void onProgressTick() {
        updateProgress();
    }

    /**
     * Closes the host-details dialog; DialogUtils.closeDialog receives it even when it is null.
     */
    @Override
    public void dismissOptionDialog() {
        DialogUtils.closeDialog(hostPopup);
    }

    private int getCurrentPosition() {
        if (null != mPlayer) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Same visibility gate as startPlayback, plus it needs either the fragment resumed or this
     * page being the pager's current one.
     */
    private void resumeVideoIfVisible() {
        logCurrentMethod();
        if (isVisible() && getUserVisibleHint() && !isDetached() && !isDestroyed()) {
            if (isResumed() || isCurrentPage()) {
                mPlayer.doStart();
            }
        }
    }

    /**
     * A zero width or height skips the resize; otherwise the adjustment is posted to the main
     * thread with no delay, so it runs after the current work finishes.
     */
    private void adjustVideoSize(int width, int height) {
        if (width != 0 && height != 0) {
            postMainRunnable(new VideoSizeAdjuster(this, width, height), 0L);
        }
    }

    /**
     * Author id comes from the loaded host floor, or from the video slide when the detail has no
     * host floor yet.
     */
    @Override
    public void unfollowAuthor() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();
        long authorId = floorInfo != null ? getHostFloorInfo().getAuthorid() : videoslide.getAuthorid();
        CircleApi.deleteFollow(getActivity(), authorId, new VideoPageItemCallback(this));
    }

    /** Refresh the reply dialog, showing loading when there are replies besides the host post */
    private void loadPostList(boolean fromServer, int replyPosition) {
        // Without a reply dialog there is nothing to refresh.
        if (replyDialog == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        if (blogDetailInfo != null) {
            int replies = blogDetailInfo.getReplies();
            // Loading is shown only when the thread reports replies and the cached post list holds
            // at least one floor that is not the host post.
            if (replies > 0) {
                List<BlogFloorInfo> postList = blogDetailInfo.getPostlist();
                if (!ArrayUtils2.isEmpty(postList)) {
                    boolean needRefresh = false;
                    for (BlogFloorInfo item : postList) {
                        if (!item.isHostPost()) {
                            needRefresh = true;
                            break;
                        }
                    }
                    if (needRefresh) {
                        replyDialog.showLoading(true);
                    }
                }
            }
        }
        // The refresh runs in every case once the dialog exists, whether or not loading was shown.
        replyDialog.refreshData(fromServer, replyPosition);
    }

    /**
     * Asks the host-details dialog to update its counts with false; nothing happens before that
     * dialog is created.
     */
    private void hideHostHead() {
        if (hostPopup != null) {
            hostPopup.updateCounts(false);
        }
    }

    /**
     * Resizes from the slide's stored width and height; requires pagerItem to be set.
     */
    public void updateVideoSize() {
        adjustVideoSize(getVideoslide().getVideo().getVideowidth(), getVideoslide().getVideo().getVideoheight());
    }

    @Override
    public void loadReplyPage(int replyPage) {
        VideoSlideListData.Videoslide videoInfo = pagerItem.getVideoslide();
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        // Page numbers below 1 are raised to 1, so 0 or -3 both request page 1.
        replyPage = replyPage <= 0 ? 1 : replyPage;
        long tid = getTid();
        // The callback receives the slide and detail as they are now, not as they are when the
        // response arrives.
        CircleApi.viewThread(getActivity(), 0L, tid, replyPage, 1, new VideoPageDetailCallback(this, videoInfo, blogDetailInfo));
    }

    /**
     * On the current page it shows the surface, hides both icons and loads what is missing: page 1
     * if the host floor is absent, or the whole location if no detail exists. On any other page it
     * stops playback and hides the surface.
     */
    public void showVideoOrCover() {
        if (isCurrentPage()) {
            mSurfaceView.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);

            BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
            if (blogDetailInfo != null) {
                BlogFloorInfo hostFloorInfo = getHostFloorInfo();
                if (hostFloorInfo == null) {
                    loadReplyPage(1);
                }
                refreshFollowState();
                loadPostList(false, 0);
            } else {
                BlogDetailLocation location = getLocation();
                loadLocation(location);
            }
        } else {
            stopPlayback();
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 找到该页第一个楼层的index
        for (int index = 0; index < adapter.getItemCount(); index++) {
            // Items without a model or floor count as page 0.
            BaseBlogDetailsAdapter.ItemData model = adapter.getItem(index).getData();
            int pageIndex = model != null && model.floorInfo != null ? model.floorInfo.getAtPageIndex() : 0;
            // Stops at the first item whose floor is on the requested page or later. Example:
            // pages [0, 1, 1, 2] and position 1 scroll to index 1.
            if (pageIndex >= position) {
                // 滚动到该楼层
                LinearLayoutManager layoutManager = ((LinearLayoutManager) hostRecycler.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(index, 0);
                break;
            }
        }
    }

    /**
     * Unlike unfollowAuthor there is no fallback to the slide's author id, so nothing is sent
     * before the host floor loads.
     */
    @Override
    public void followAuthor() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo != null) {
            CircleApi.addFollow(getActivity(), floorInfo.getAuthorid(), new FollowCallback(this));
        }
    }

    /**
     * Text for sharing: type 4 wraps the subject with the share URL through WeiboShareHelper; a
     * null share item builds generic share text; any other type shares the bare subject.
     */
    @Override
    public String getDescription(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        String content = getVideoslide().getSubject();
        if (shareItem != null) {
            if (shareItem.mType == 4) {
                content = WeiboShareHelper.buildShareMessage(content, getShareUrl(), false);
            }
        } else {
            content = DeviceUtils.buildShareText(content, getShareUrl()).toString();
        }
        return content;
    }

    /**
     * An empty URL is passed on when no detail is loaded yet.
     */
    @Override
    public String getShareUrl() {
        BlogDetailInfo blogItem = getBlogDetailInfo();
        String url = blogItem != null ? blogItem.getThreadurl() : "";
        return StringUtils.toShareUrl(url);
    }

    /**
     * A thumbnail is offered only when the detail allows a share image and the share type is 1, 2,
     * 3 or 4; every other case gets null.
     */
    @Override
    public String getThumbUrl(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        if (blogDetailInfo == null || !blogDetailInfo.isShareuseimg()) {
            return null;
        }
        boolean isWechatShare = shareItem != null && shareItem.mType == 1;
        boolean isWechatMomentsShare = shareItem != null && shareItem.mType == 2;
        boolean isQQShare = shareItem != null && shareItem.mType == 3;
        boolean isWeiboShare = shareItem != null && shareItem.mType == 4;
        if (isWechatShare || isWechatMomentsShare || isQQShare || isWeiboShare) {
            return getVideoslide().getVideo().getVideoimg();
        }
        return null;
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        return getVideoslide().getSubject();
    }

    /**
     * Returns null before pagerItem is set; callers in this class mostly use the result without
     * checking.
     */
    public VideoSlideListData.Videoslide getVideoslide() {
        if (pagerItem == null) {
            return null;
        }
        return pagerItem.getVideoslide();
    }

    /**
     * Counts the share only when both the slide's tid and this page's tid match. The new count
     * comes from the slide: sharetimes 7 becomes 8 on the slide and, if present, on the detail.
     */
    @Override
    public void onShareCompleted(long tid) {
        VideoSlideListData.Videoslide videoInfo = pagerItem.getVideoslide();
        if (videoInfo.getTid() == tid) {
            BlogDetailInfo detailInfo = pagerItem.getBlogDetailInfo();
            if ((getTid() == tid)) {
                int times = videoInfo.getSharetimes();
                if (detailInfo != null) {
                    detailInfo.setSharetimes(times + 1);
                }
                videoInfo.setSharetimes(times + 1);
                refreshShareCount();
            }
        }
    }

    /**
     * Closing goes through DialogUtils, which receives the dialog even when it was never created.
     */
    public void dismissReplyDialog() {
        DialogUtils.closeDialog(replyDialog);
    }

    /**
     * Ends the dialog's refresh and load-more indicators; used when loading stops early or fails.
     */
    public void dismissLoadingTip() {
        if (replyDialog != null) {
            replyDialog.finishRefreshAndLoad();
        }
    }

    public void hideReplyLoading() {
        if (replyDialog != null) {
            replyDialog.showLoading(false);
        }
    }

    @Override
    public String getAuthor() {
        return getVideoslide().getAuthor();
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    /**
     * Read by isCurrentPage and by the header holder binding.
     */
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * smoothScroll true sets the adapter on the RecyclerView again, which rebuilds all its views;
     * false only notifies a data change. Both refresh the reply dialog and bottom bar first.
     */
    public void updateFloorView(boolean smoothScroll) {
        setReplyPraise(false);
        if (bottomBar != null) {
            bottomBar.update();
        }
        if (adapter != null) {
            if (smoothScroll) {
                adapter.refreshItems();
                hostRecycler.setAdapter(adapter);
            } else {
                adapter.refreshItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * After the base update, the reply dialog is moved to the updated floor.
     */
    @Override
    public void updateFloorView(BlogFloorInfo floorInfo) {
        super.updateFloorView(floorInfo);
        scrollToFloor(floorInfo, null);
    }

    public boolean hasFloatingHeader() {
        return true;
    }

    public void onBlogItemSelected(BlogItemInfo user) {

    }

    public void onBlogItemChanged(BlogItemInfo info) {

    }

    /**
     * Shows a dialog built by DialogBuilder whose result goes to VideoPageFloorDialogCallback.
     */
    public void showFloorDialog(BlogFloorInfo floorInfo) {
        BaseActivity activity = (BaseActivity) getActivity();
        DialogBuilder.create(activity, 1422, new VideoPageFloorDialogCallback(this)).show();
    }

    /**
     * Requires network and login; the callback gets the tid, slide and detail captured at click
     * time.
     */
    @Override
    public void onPraiseClick(BlogFloorInfo floorInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        final BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        final VideoSlideListData.Videoslide videoSlide = getVideoslide();
        final long tid = getTid();
        CircleApi.addPraise(getActivity(), getTid(), floorInfo, new RewardCallback(this, floorInfo, tid, videoSlide, blogDetailInfo));
    }

    /**
     * Loads the next page when the location has one; otherwise shows a toast and stops the loading
     * indicator so it does not spin.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        BlogDetailLocation location = getLocation();
        if (location.hasNextPage()) {
            location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
            loadLocation(location);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            dismissLoadingTip();
        }
    }

    /**
     * Pulling to refresh loads the previous page when one exists, otherwise jumps to the target
     * position, loads by post id, or resets.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (hasPrevPage()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
        } else {
            loadNextOrReset();
        }
    }

    /**
     * True once the loaded range starts after page 1; for example a begin page of 3 gives true.
     */
    private boolean hasPrevPage() {
        return getLocation().getCurrentBeginPage() > 1;
    }

    /**
     * Opens at page 0 with no jump position.
     */
    public static BlogDetailsVideoPageItemFragment newInstance(@NonNull VideoPagerItemData pagerItemData, int itemPosition) {
        return newInstance(pagerItemData, 0, 0, itemPosition);
    }

    /**
     * Order matters: the pager item is stored first, because bindBlogInfo, showTitle and
     * updateLocation read state derived from it; showTitle runs before the view exists, so only
     * the base title part applies.
     */
    public static BlogDetailsVideoPageItemFragment newInstance(@NonNull VideoPagerItemData pagerItemData, int jumpPage, int jumpPosition, int itemPosition) {
        BlogDetailsVideoPageItemFragment fragment = new BlogDetailsVideoPageItemFragment();
        BlogDetailInfo blogItem = pagerItemData.getBlogDetailInfo();
        fragment.setPagerItem(pagerItemData);
        fragment.bindBlogInfo(blogItem);
        fragment.showTitle(blogItem);
        fragment.updateLocation(blogItem, jumpPage, jumpPosition);
        fragment.itemPosition = itemPosition;
        return fragment;
    }

    private void setPagerItem(@NonNull VideoPagerItemData pagerItemData) {
        this.pagerItem = pagerItemData;
    }

    /**
     * Sets both the begin and end page to the jump page, records the target position, then lets
     * the location read paging data from the blog item.
     */
    private BlogDetailsVideoPageItemFragment updateLocation(BlogDetailInfo blogItem, int jumpPage, int jumpPosition) {
        getLocation().setCurrentPages(jumpPage, jumpPage);
        getLocation().setDesPosition(jumpPosition);
        getLocation().update(blogItem);
        return this;
    }

    /**
     * Unhooks everything that points back at this fragment, so the order is release click handler,
     * drop detail, release and detach the adapter, release the reply helper, clear dialog
     * callbacks and popup, drop the provider, then run the base cleanup.
     */
    @Override
    public void clearState() {
        mClickListener.release();
        setBlogDetail((BlogDetailInfo) null);
        if(adapter != null) {
            adapter.release();
        }
        if (hostRecycler != null) {
            hostRecycler.setAdapter(null);
        }

        if (replyHelper != null) {
            replyHelper.release();
        }
        if (mController != null) {
            mController.setController((ReplyDialog.Controller) null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        DialogUtils.clearCurrentDialog();
        if (blogPopupWindow != null) {
            blogPopupWindow = null;
        }
        setPositionProvider((PositionProvider) null);
        super.clearState();
    }

    /**
     * Without pager data nothing here is set up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pagerItem == null) {
            return;
        }

        if (customActionBarLayout != null) {
            // Apply state bar height.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customActionBarLayout.getLayoutParams();
            // Pushes the custom action bar below the status bar by editing its layout params in
            // place.
            lp.topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());
        }
    }

    /**
     * Skips the base view handling when no pager data was supplied.
     */
    @Override
    public void onDealView() {
        if (pagerItem == null) {
            return;
        }
        super.onDealView();
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_page_item;
    }

    /**
     * Needs pagerItem with a video, since the end of this method reads the video's width and
     * height; replyHelper must already exist because several views bind to it.
     */
    @Override
    public void initView() {
        customActionBarLayout = $(R.id.layout_custom_actionbar);
        videoLayout = $(R.id.layout_video);
        mSurfaceView = (SurfaceView) $(R.id.surf_video);
        failedIcon = (ImageView) $(R.id.iv_icon_failed);
        playIcon = (ImageView) $(R.id.iv_to_play);
        progressIcon = $(R.id.iv_progress);
        seekBar = (SeekBar) $(R.id.seek_bar);
        rewardLayout = $(R.id.ll_reward);
        // The reward button starts hidden; refreshShareCount shows it only when the detail allows
        // rewards.
        rewardLayout.setVisibility(View.GONE);

        hostLayout = $(R.id.layout_of_host);
        hostRecycler = (RecyclerView) $(R.id.recycler_host);
        // The bottom action bar is built here but bound to data only at the end of this method.
        bottomBar = new VideoSlideActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        failedIcon.setVisibility(View.GONE);
        progressIcon.setVisibility(View.GONE);

        seekBar.setOnSeekBarChangeListener(seekListener);

        hostLayout.setVisibility(View.VISIBLE);
        hostHeadContainer = (ViewGroup) $(R.id.layout_of_host_head);
        hostHeadContainer.setVisibility(View.VISIBLE);
        hostHeadHolder = new BlogVideoHostHeadHolder(hostHeadContainer);
        // Both arguments are the same reply helper object.
        hostHeadHolder.setup(replyHelper, replyHelper);
        hostHeadContainer.addView(hostHeadHolder.itemView);
        hostHeadHolder.bindPosition(this.itemPosition);

        hostAllContainer = (ViewGroup) $(R.id.layout_of_host_all);
        gatherUpButton = $(R.id.btn_gatherup);
        gatherUpText = (TextView) $(R.id.tv_gatherup);
        ViewUtils.setFakeBold(gatherUpText, true);

        initController();
        clearEditor();

        BlogVideoHostDetailsAdapter hostAdapter = new BlogVideoHostDetailsAdapter();
        hostAdapter.setCallback(replyHelper);
        hostAdapter.setVideoInfo(replyHelper);
        adapter = hostAdapter;
        adapter.refreshItems();
        // FOCUS_AFTER_DESCENDANTS lets child views take focus before the RecyclerView itself.
        hostRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        hostRecycler.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        // No extra off-screen views are cached, so scrolled-out rows are rebound when they come
        // back.
        hostRecycler.setItemViewCacheSize(0);
        hostRecycler.setAdapter(adapter);
        // Host mode starts off: the gather-up button and full host container stay hidden until
        // setHostMode(true).
        gatherUpButton.setVisibility(View.GONE);
        hostAllContainer.setVisibility(View.GONE);

        rewardLayout.setOnClickListener(mClickListener);
        failedIcon.setOnClickListener(mClickListener);
        playIcon.setOnClickListener(mClickListener);
        mSurfaceView.setOnClickListener(mClickListener);
        // Registering before the manual call below keeps later surface changes flowing to the same
        // callback.
        mSurfaceView.getHolder().addCallback(mCallback);
        gatherUpText.setOnClickListener(mClickListener);
        // When the holder is not creating a surface, surfaceCreated is invoked by hand so setup
        // does not wait for a system callback.
        if (!mSurfaceView.getHolder().isCreating()) {
            mCallback.surfaceCreated(mSurfaceView.getHolder());
        }
        videoLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));
        bottomBar.bind(replyHelper, getVideoslide());

        // Initial resize from the slide's stored dimensions; zero values are skipped by
        // adjustVideoSize.
        adjustVideoSize(getVideoslide().getVideo().getVideowidth(), getVideoslide().getVideo().getVideoheight());
        refreshShareCount();
    }

    /**
     * Stores the new detail, replaces the pager's copy only when it is a different object, then
     * copies favorite flag, favorite id, likes and replies from the detail onto the slide. info
     * must not be null when newSlide is given.
     */
    private void updateVideoslide(VideoSlideListData.Videoslide newSlide, BlogDetailInfo info) {
        setBlogDetail(info);
        if (pagerItem != null && info != pagerItem.getBlogDetailInfo()) {
            pagerItem.setBlogDetailInfo(info);
        }
        if (newSlide != null) {
            newSlide.setIsfavorite(info.isIsfavorite());
            newSlide.setFavid(info.getFavid());
            newSlide.setLikes(info.getRecommendnums());
            newSlide.setReplies(info.getReplies());
        }
    }

    @Override
    public void initData() {
        BlogDetailInfo blogItem = this.getBlogDetailInfo();
        if (blogItem != null) {
            refreshFollowState();
            loadPostList(false, 0);
        }
    }

    @Override
    public void initActionBar() {
        mBackView = (ImageView) $(R.id.noedit_break);
        mTitleView = (TextView) $(R.id.noedit_title);
        mCustomView = (ImageView) $(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(mClickListener);
        mCustomView.setOnClickListener(mClickListener);
        mTitleView.setOnClickListener(mClickListener);
        ViewUtils.setFakeBold(mTitleView, true);

        ViewAccessibilityUtils.setDescriptionRes(mBackView, R.string.ass_btn_back);
        ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);

        // Runs after mCustomView is assigned, so the draft check in showTitle can hide the more
        // button.
        showTitle(getBlogDetailInfo());
    }

    @Override
    public void toggleFollow() {
        if (!checkNetAndLoginState()) {
            return;
        }
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();

        if (blogDetailInfo == null || videoslide == null) {
            return;
        }
        if (blogDetailInfo.getIsfollow() > 0) {
            unfollowAuthor();
        } else {
            followAuthor();
        }
    }

    /**
     * Null players are ignored.
     */
    private void prepareTask(IVideoTask player) {
        if (player == null) {
            return;
        }
        player.doPrepare();
    }


    /**
     * After an error the failed icon is hidden and the player reloaded; otherwise startPlayer
     * tries to continue or create playback. Both paths set playing to true first.
     */
    public void resumePlayback() {
        if (mPlayer.isError()) {
            failedIcon.setVisibility(View.GONE);
            playing = true;
            reloadPlayer();
        } else {
            playing = true;
            startPlayer();
        }
    }



    @Override
    public void onDetach() {
        logCurrentMethod();
        cancelProgressTimer();
        releasePlayer();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        logCurrentMethod();
        cancelProgressTimer();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        logCurrentMethod();
        if (resumedOnce) {
            playing = false;
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        logCurrentMethod();
        if (resumedOnce) {
            playing = true;
            resumeVideoIfVisible();
        }
        resumedOnce = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Releases the player's resources; the mPlayer field itself stays assigned.
     */
    public void releasePlayer() {
        logCurrentMethod();
        if (mPlayer != null) {
            mPlayer.doRelease();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Closing the dialog also leaves host mode, restoring the header and collapsed list.
     */
    public void hideHostPopup() {
        DialogUtils.closeDialog(hostPopup);
        setHostMode(false);
    }

    /**
     * Needs both a detail and a host floor. The popup is built once, so the anchor from the first
     * call is kept for later calls.
     */
    public void showBlogPopup(View anchorView) {
        BlogDetailInfo blogItem = getBlogDetailInfo();
        if (blogItem == null) {
            return;
        }
        BlogFloorInfo hostInfo = this.getHostFloorInfo();
        if (hostInfo == null) {
            return;
        }
        if (blogPopupWindow == null) {
            blogPopupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            blogPopupWindow.setClickListener(moreMenu);
            blogPopupWindow.setAnchorView(anchorView);
        }
        boolean isEmptyType = StringUtils.isEmpty(hostInfo.getMtype());
        boolean hasPrivilege = isSelf(hostInfo.getAuthorid());
        Debate debate = blogItem.getDebate();
        // Editing is offered only for a non-empty mtype, no debate, and the current user being the
        // author.
        boolean isEditable = !isEmptyType && (debate == null) && hasPrivilege;

        // Moderator items appear only when ismoderator is non-zero and the moderator menu list is
        // not empty.
        boolean isModerator = blogItem != null && ViewUtils.isNonZero(blogItem.getIsmoderator())
                && !ArrayUtils2.isEmpty5(blogItem.getModemenus());

        blogPopupWindow.setData(BlogPopupWindow.buildAuthorMenu(hasPrivilege, isEditable, isModerator, blogItem));
        // Offsets are 6dp and 16dp converted to pixels for the current screen density.
        PopupUtil.showAt(blogPopupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * The page holds a single post, so the position argument is ignored and this page's own data
     * is returned.
     */
    @Override
    public BlogDetailInfo getBlogDetailInfo(int pos) {
        return getBlogDetailInfo();
    }

    @Override
    public VideoPagerItemData getItemData(int pos) {
        return pagerItem;
    }

    /**
     * With no detail, no posts or only the host post there is nothing to list, so any open reply
     * dialog is closed instead.
     */
    public void showReplyDialog() {
        if (getActivity() == null) {
            return;
        }
        BlogDetailInfo blogItem = getBlogDetailInfo();
        if (blogItem == null || ArrayUtils2.isEmpty(blogItem.getPostlist())
                || (blogItem.getPostlist().size() == 1 && blogItem.getPostlist().get(0).isHostPost())) {
            dismissReplyDialog();
            return;
        }
        // The dialog is created once and reused; later calls only show it.
        if (replyDialog == null) {
            VideoReplyDialogDismissListener dismissListener = new VideoReplyDialogDismissListener(this);
            this.replyDialog = ReplyDetailsDialog.create((BaseActivity) getActivity(), this, dismissListener);
            this.replyDialog.addReplyInfo(replyHelper);
        }
        DialogUtils.showDialogIf(this.replyDialog, true);
    }

    /**
     * Without a loaded host floor the dialog cannot show, so this falls back to hideHostPopup.
     * Data is set on every call so a reused dialog shows the current state.
     */
    public void showHostPopup() {
        BlogDetailInfo info = getBlogDetailInfo();
        if (info != null && info.getHostFloorInfo() != null) {
            if (this.hostPopup == null) {
                VideoDismissListener dismissListener = new VideoDismissListener(this);
                this.hostPopup = BlogHostDetailsDialog.create((BaseActivity) getActivity(), dismissListener);
            }
            this.hostPopup.setData(replyHelper, replyHelper);
            setHostMode(true);
            DialogUtils.showDialogIf(this.hostPopup, true);
        } else {
            hideHostPopup();
        }
    }

    /**
     * Open dialog closes; otherwise showReplyDialog decides whether there is anything to show.
     */
    public void toggleReplyDialog() {
        if (replyDialog != null && replyDialog.isShowing()) {
            dismissReplyDialog();
        } else {
            showReplyDialog();
        }
    }

    /**
     * Requires a positive tid plus network and login; the tid is cast to int for the intent extra.
     */
    @Override
    public void openPublicBeta() {
        long tid = getTid();
        if (tid > 0 && checkNetAndLoginState()) {
            Intent intent = new Intent(getActivity(), OpenBateActivity.class);
            intent.putExtra("tid", (int) getTid());
            startActivity(intent);
        }
    }

    public void onNoop() {
    }

    @Override
    public void refreshVote() {
        if (this.adapter != null) {
            this.adapter.refreshVote();
        }
    }

    /**
     * Refreshes the adapter's feedback items once floors arrive.
     */
    public void onFloorsLoaded() {
        if (adapter != null) {
            adapter.refreshFeedback();
        }
    }

    /**
     * Marks this tid as pending through PendingStateHelper.
     */
    @Override
    public void onShareSuccess() {
        PendingStateHelper.markPending(this.getTid());
    }

    /**
     * For the host post or a null floor, the praise animation goes to the reply dialog when it is
     * showing and to the bottom bar otherwise. Example: dialog showing and praised true gives the
     * dialog animation and updatePraise(false).
     */
    @Override
    public void refreshFloor(BlogFloorInfo floorInfo, boolean praised) {
        if (floorInfo == null || floorInfo.isHostPost()) {
            boolean dialogShowing = DialogUtils.isDialogShowing(replyDialog);
            setReplyPraise(dialogShowing ? praised : false);
            if (bottomBar != null) {
                bottomBar.updatePraise(dialogShowing ? false : praised);
            }
        }
        updateFloorView(false);
    }

    @Override
    public void loadLocation(BlogDetailLocation location) {
        // A null location stops the loading indicators instead of requesting.
        if (location == null) {
            dismissLoadingTip();
            return;
        }
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        int perPageCount = location.getPerPageCount();
        boolean justHost = location.isJustHost();
        location.isRevert();
        int requestPage = location.getRequestPage();
        int requestStartPosition = location.getRequestStartPosition();
        long authorId;
        // Host-only loading needs the author id from the detail; without a detail the request is
        // abandoned. Otherwise 0 is passed as the author id.
        if (justHost) {
            if (blogDetailInfo == null) {
                dismissLoadingTip();
                return;
            }
            authorId = blogDetailInfo.getAuthorid();
        } else {
            authorId = 0L;
        }
        BlogDetailLocation currentLocation = getLocation();
        VideoSlideListData.Videoslide videoslide = getVideoslide();
        long tid = getTid();
        // The callback receives the detail and current location as they are now, plus the
        // requested location and page, to merge the response later.
        CircleApi.viewThreadByOrder(getActivity(), authorId, tid, requestStartPosition, perPageCount, location.getOrderby(),
                new BlogDetailPageCallback(this, blogDetailInfo, location, videoslide, currentLocation, requestPage));
    }

    /**
     * A non-zero floor refreshes the views and moves the reply dialog to that floor; zero falls
     * back to updateFloorView with shareUpdate as the smoothScroll flag.
     */
    @Override
    public void onHostLoaded(boolean shareUpdate, int floor) {
        refreshShareCount();
        if (floor != 0) {
            setReplyPraise(false);
            if (bottomBar != null) {
                bottomBar.update();
            }
            adapter.refreshItems();
            onPageScrolled(floor, 0);
        } else {
            updateFloorView(shareUpdate);
        }
    }

    /**
     * Clears the editor and installs fresh reply params with no target floor and an empty picture
     * segment; mController must exist, so initController must have found an activity.
     */
    @Override
    public void resetAndReply(long aid, int floor, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo childInfo) {
        clearEditor();
        this.setEditorState((ReplyDialog.ReplyParams) null);
        mController.replyText.setText("");
        ReplyDialog.ReplyParams model = new ReplyDialog.ReplyParams();
        model.floorInfo = null;
        model.pictureInfo = BlogContentSegment.create();
        this.setEditorState(model);

        // Then chooses what to reload: a child reply only refreshes views, a positive floor loads
        // that reply page, anything else loads by the given id.
        if (floorInfo != null && childInfo != null) {
            this.updateFloorView(false);
        } else if (floor > 0) {
            loadReplyPage(floor);
        } else {
            loadFloorsByUser(aid, true);
        }
    }

    @Override
    public void onCommentClick(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo childModel) {
        // After the base handling, the reply dialog is moved to the clicked floor.
        super.onCommentClick(floorInfo, childModel);
        scrollToFloor(floorInfo, childModel);
    }

    public void onCommentChanged(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo childModel, boolean add, boolean host) {
        // Passes the floor's pid, or 0 when no floor is given.
        super.onCommentChanged(floorInfo != null ? floorInfo.getPid() : 0L, childModel);
        if (floorInfo != null && floorInfo.isHostPost()) {
        }
    }

    @Override
    public void scrollToBottom(RecyclerView listView, BaseBlogDetailsAdapter adapter) {
        super.scrollToBottom(listView, adapter);
    }

    /**
     * Besides share counts this refreshes follow state, the reply dialog, host-dialog counts,
     * header and bottom bar; the reward button shows only when isreward equals 1.
     */
    @Override
    public void refreshShareCount() {
        refreshFollowState();
        setReplyPraise(false);
        hideHostHead();
        hostHeadHolder.bindPosition(this.getItemPosition());
        if (null != bottomBar) {
            bottomBar.update();
        }
        if (null != rewardLayout) {
            boolean visible;
            BlogDetailInfo info = getBlogDetailInfo();
            visible = info != null ? ViewUtils.isEqualOne(info.getIsreward()) : false;
            rewardLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Praise refresh is handled by the adapter's public beta refresh.
     */
    @Override
    public void refreshPraiseState() {
        if (adapter != null) {
            adapter.refreshPublicBeta();
        }
    }

    /**
     * Rebinds both the host head inside the list and the separate header holder.
     */
    @Override
    public void refreshFollowState() {
        if (this.adapter != null) {
            this.adapter.refreshHostHead();
        }
        if (hostHeadHolder != null) {
            hostHeadHolder.bindPosition(this.itemPosition);
        }
    }

    /**
     * Requires network and login; the tid comes from the slide rather than from getTid.
     */
    @Override
    public void addFavorite() {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoSlideListData.Videoslide videoslide = getVideoslide();
        BlogDetailInfo blogInfo = getBlogDetailInfo();
        long tid = videoslide.getTid();
        CircleApi.favoriteThread(getActivity(), tid, new VideoPageItemFavoriteCallback(this, tid, videoslide, blogInfo));
    }

    /**
     * The favorite id comes from the slide, so the slide must carry the id saved when the post was
     * favorited.
     */
    @Override
    public void removeFavorite() {
        VideoSlideListData.Videoslide videoslide = getVideoslide();
        BlogDetailInfo blogInfo = getBlogDetailInfo();
        if (!checkNetAndLoginState()) {
            return;
        }
        CircleApi.removeFavorite(getActivity(), videoslide.getFavid(), new FavorRemoveCallback(this, videoslide, blogInfo));
    }

    /**
     * Finishes the hosting activity when one is attached.
     */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Host mode swaps the compact header for the full host container, shows the gather-up button
     * and lets the list fill its parent; turning it off reverses all three. Must run after
     * initView because these views are used without null checks.
     */
    @Override
    public void setHostMode(boolean enable) {
        if (floorListener != null) {
            floorListener.setHostMode(enable);
        }
        hostListShown = enable;
        gatherUpButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        hostHeadContainer.setVisibility(enable ? View.GONE : View.VISIBLE);
        hostAllContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        adapter.refreshItems();
        hostHeadHolder.bindPosition(itemPosition);

        ViewGroup.LayoutParams layoutParams = hostRecycler.getLayoutParams();
        // The height is changed on the existing layout params object.
        layoutParams.height = enable ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public boolean isHostListShown() {
        return hostListShown;
    }

    public void setFloorListener(BlogFloorListener floorListener) {
        this.floorListener = floorListener;
    }

    /**
     * Scrolls the reply dialog, not the host list; ignored before that dialog exists.
     */
    @Override
    public void onPageScrolled(int floor, int count) {
        if (replyDialog == null) {
            return;
        }
        replyDialog.scrollToFloor(floor, count);
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        PopupUtil.dismiss(blogPopupWindow);
    }

    /**
     * The thread id always comes from the slide, so pagerItem must be set.
     */
    @Override
    public long getTid() {
        return this.getVideoslide().getTid();
    }

    /**
     * The more button is hidden for drafts and shown otherwise; before initActionBar it is null
     * and only the base title runs.
     */
    @Override
    public void showTitle(BlogDetailInfo blogDetailInfo) {
        super.showTitle(blogDetailInfo);
        if (this.mCustomView != null) {
            if (blogDetailInfo != null && ViewUtils.isNonZero(blogDetailInfo.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setBlogDetail(BlogDetailInfo blogDetailInfo) {
        super.setBlogDetail(blogDetailInfo);
    }

    /**
     * Both extra heights are zero for this page.
     */
    public int getExtraTopHeight() {
        return 0;
    }

    public int getExtraBottomHeight() {
        return 0;
    }

    /**
     * Static bridges from here on let the separate listener, callback and task classes reach
     * private methods and fields of a given fragment.
     */
    public static void callScheduleProgressTask(BlogDetailsVideoPageItemFragment fragment) {
        fragment.scheduleProgressTask();
    }

    public static void callPrepareTask(BlogDetailsVideoPageItemFragment fragment, IVideoTask player) {
        fragment.prepareTask(player);
    }

    public static SeekBar getSeekBar(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.seekBar;
    }

    public static void callCancelProgressTask(BlogDetailsVideoPageItemFragment fragment) {
        fragment.cancelProgressTask();
    }

    public static VideoTask getPlayer(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.mPlayer;
    }

    public static void callStartPlayback(BlogDetailsVideoPageItemFragment fragment) {
        fragment.startPlayback();
    }

    public static ImageView getPlayIcon(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.playIcon;
    }

    public static View getRewardLayout(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.rewardLayout;
    }

    public static Releasable getReplyHelper(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.replyHelper;
    }

    public static ImageView getBackView(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.mBackView;
    }

    public static TextView getTitleView(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.mTitleView;
    }

    public static void callStartPlayer(BlogDetailsVideoPageItemFragment fragment) {
        fragment.startPlayer();
    }

    public static void callReloadPlayer(BlogDetailsVideoPageItemFragment fragment) {
        fragment.reloadPlayer();
    }

    public static SurfaceView getSurfaceView(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.mSurfaceView;
    }

    public static ImageView getFailedIcon(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.failedIcon;
    }

    public static View getGatherUpButton(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.gatherUpButton;
    }

    public static TextView getGatherUpText(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.gatherUpText;
    }

    public static ImageView getCustomView(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.mCustomView;
    }

    public static void logCurrentMethod(BlogDetailsVideoPageItemFragment fragment) {
        fragment.logCurrentMethod();
    }

    public static VideoPagerItemData getPagerItem(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.pagerItem;
    }

    public static IVideoCallback getPlayerCallback(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.playerCallback;
    }

    public static boolean callIsCurrentPage(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.isCurrentPage();
    }

    public static int callGetCurrentPosition(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.getCurrentPosition();
    }

    public static void logMethodCall(BlogDetailsVideoPageItemFragment fragment) {
        fragment.logCurrentMethod();
    }

    public static boolean isPlaying(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.playing;
    }

    public static void callResumeVideoIfVisible(BlogDetailsVideoPageItemFragment fragment) {
        fragment.resumeVideoIfVisible();
    }

    public static View getProgressIcon(BlogDetailsVideoPageItemFragment fragment) {
        return fragment.progressIcon;
    }

    public static void logCaller(BlogDetailsVideoPageItemFragment fragment) {
        fragment.logCurrentMethod();
    }

    /**
     * These posting aliases all forward to postMainRunnable with the same runnable and delay.
     */
    public static void postMainRunnable(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postRunnable(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postDelayed(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postOnMainThread(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void runOnMain(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void scheduleOnMain(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postMainTask(BlogDetailsVideoPageItemFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static boolean setPlaying(BlogDetailsVideoPageItemFragment fragment, boolean playing) {
        fragment.playing = playing;
        return playing;
    }

    /**
     * Returns the value just stored, like setPlaying.
     */
    public static boolean setSurfaceVisible(BlogDetailsVideoPageItemFragment fragment, boolean visible) {
        fragment.surfaceVisible = visible;
        return visible;
    }

    public static void callAdjustVideoSize(BlogDetailsVideoPageItemFragment fragment, int width, int height) {
        fragment.adjustVideoSize(width, height);
    }

    public static void callSeekPlayerTo(BlogDetailsVideoPageItemFragment fragment, int time) {
        fragment.seekPlayerTo(time);
    }

    /**
     * The detail must be non-null whenever a slide is passed; see updateVideoslide.
     */
    public static void callUpdateVideoslide(BlogDetailsVideoPageItemFragment fragment, VideoSlideListData.Videoslide videoslide,
            BlogDetailInfo info) {
        fragment.updateVideoslide(videoslide, info);
    }


    /**
     * What a video page asks of the pager that holds it.
     */
    public interface Callback {
        void onCollapse();

        /** True stops paging and refreshing, for example while the page shows its details. */
        void setInteractionLocked(boolean locked);
    }

    /**
     * Set by the pager through setCallback.
     */
    public Callback pagerCallback;

    public void setCallback(Callback callback) {
        this.pagerCallback = callback;
    }
}
