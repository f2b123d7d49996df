/*
 * Binds one video post in a paged list to its views and to that post's own video player. bindItem
 * attaches the holder to a VideoPagerItem and takes the item's player. It wires listeners into the
 * header holder, the bottom action bar and the host-details list, then refreshes the views and
 * initialises the player on the SurfaceView's holder. startOrInitPlayer moves the player through
 * init, prepare and start, while a java.util.Timer drives periodic progress ticks. Clicks,
 * seek-bar moves, surface and layout changes go to helper objects built with this holder, and the
 * static methods at the end expose its private fields and methods to code holding a holder
 * reference. The player, bound item, started/reloaded flags and timer pair are shared mutable
 * state, torn down by releasePlayer and by binding a different item.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.VideoTask;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringUtils;
import unnamed.ClickHandler;
import unnamed.VideoSlideActionsHolder;
import unnamed.PlayerCallback;
import unnamed.Logger5;
import unnamed.ProgressSeekListener;
import unnamed.VideoSurfaceCallback;
import unnamed.VideoHolderClickListener;
import unnamed.VideoHolderLayoutListener;
import unnamed.VideoHolderProgressTask;
import unnamed.PostLayoutUpdateTask;
import unnamed.VideoSizeTask;
import unnamed.PlayerListener;
import unnamed.BlogFloorListener;
import unnamed.BlogFloorListener;
import unnamed.ViewAccessibilityUtils;
import unnamed.ReplyDetailsDialog;
import unnamed.ViewUtils;

public class VideoHolder extends AbstractBaseViewHolder {
    /**
     * Adapter position from bindItem; refreshItem and justUpdate reuse it when redrawing, and
     * show-all mode passes it to the details adapter.
     */
    public int mPosition;

    public View actionBarLayout;
    public ImageView mCustomView;
    public View mBackView;
    public View rewardLayout;
    public TextView titleView;
    public SurfaceView mSurfaceView;
    public ImageView playIcon;
    public ImageView failedIcon;
    public View videoLayout;
    public VideoSlideActionsHolder bottomController;
    public SeekBar progressBar;
    public Toolbar toolbar;
    public ViewGroup bottomLayout;
    public View menuLayout;

    public RecyclerView hostRecyclerView;
    public BlogVideoHostDetailsAdapter detailsAdapter;
    public BlogVideoHostHeadHolder hostHeadHolder;
    public ViewGroup hostAllLayout;
    public ViewGroup hostHeadLayout;
    public View gatherUpButton;
    public TextView gatherUpText;
    public View progressView;
    public ReplyDetailsDialog footerHelper;

    /**
     * A cancelled java.util.Timer cannot schedule again, so cancelTimer nulls this field and
     * startProgressTimer creates a fresh Timer whenever it is null.
     */
    public Timer progressTimer;
    public TimerTask mTask;

    /**
     * These helpers are built in field initialisers, so they already exist when the constructor's
     * initViews registers them on the views.
     */
    public IVideoCallback playerCallback = new PlayerCallback(this);
    public VideoTask mPlayer;
    /**
     * Set by startOrInitPlayer(true), cleared by stopPlayer and by every bindItem, and read from
     * outside through isStartedOf.
     */
    public boolean isStarted;
    /**
     * Guards reload so that only the first reload records a resume position.
     */
    public boolean hasReloaded;
    public boolean isPrepared;
    public VideoSlideListData.Videoslide videoSlide;
    public VideoPagerItem videoPagerItem;
    public BlogFloorListener mListener;
    public PlayerListener progressCallback;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);
    public SurfaceHolder.Callback mCallback = new VideoSurfaceCallback(this);
    public ClickHandler mClickListener = new ClickHandler(new VideoHolderClickListener(this));

    /**
     * Inflates the item layout through the base class and wires the views; no item is bound yet,
     * so videoPagerItem, mPlayer and mListener are still null here.
     */
    public VideoHolder(ViewGroup parent) {
        super(parent, R.layout.view_blog_video_item);
        initViews();
    }

    private void initViews() {
        actionBarLayout = itemView.findViewById(R.id.layout_custom_actionbar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionBarLayout.getLayoutParams();
        // Pushes the custom action bar below the status bar by using the status bar height as its
        // top margin.
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());

        mCustomView = itemView.findViewById(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);

        mBackView = itemView.findViewById(R.id.back_layout);

        rewardLayout = itemView.findViewById(R.id.ll_reward);
        titleView = itemView.findViewById(R.id.noedit_title);
        ViewUtils.setFakeBold(titleView, true);
        failedIcon = itemView.findViewById(R.id.iv_icon_failed);
        failedIcon.setVisibility(View.GONE);
        playIcon = itemView.findViewById(R.id.iv_to_play);
        videoLayout = itemView.findViewById(R.id.layout_video);
        mSurfaceView = itemView.findViewById(R.id.surf_video);
        progressView = itemView.findViewById(R.id.iv_progress);
        progressView.setVisibility(View.GONE);
        // The bottom controller wraps fl_bottom_layout, the same view later stored in
        // bottomLayout.
        bottomController = new VideoSlideActionsHolder(getContext(), (ViewGroup) itemView.findViewById(R.id.fl_bottom_layout));

        hostRecyclerView = itemView.findViewById(R.id.recycler_host);
        hostRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        progressBar = itemView.findViewById(R.id.seek_bar);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        hostHeadLayout = itemView.findViewById(R.id.layout_of_host_head);
        hostHeadLayout.setVisibility(View.VISIBLE);
        hostHeadHolder = new BlogVideoHostHeadHolder(hostHeadLayout);
        hostHeadLayout.addView(hostHeadHolder.itemView);

        hostAllLayout = itemView.findViewById(R.id.layout_of_host_all);
        hostHeadLayout.setVisibility(View.VISIBLE);
        gatherUpButton = itemView.findViewById(R.id.btn_gatherup);
        gatherUpButton.setVisibility(View.GONE);
        gatherUpText = itemView.findViewById(R.id.tv_gatherup);
        ViewUtils.setFakeBold(gatherUpText, true);
        bottomLayout = itemView.findViewById(R.id.fl_bottom_layout);
        menuLayout = itemView.findViewById(R.id.fl_menu_layout);
        hostRecyclerView.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));

        detailsAdapter = new BlogVideoHostDetailsAdapter();
        detailsAdapter.setCallback(mListener);
        detailsAdapter.setVideoInfo(progressCallback);
        // With a view cache of zero, rows scrolled out of the host list are not kept in the view
        // cache and must be rebound through the adapter.
        hostRecyclerView.setItemViewCacheSize(0);
        detailsAdapter.refreshItems();
        hostRecyclerView.setAdapter(detailsAdapter);

        // A single ClickHandler instance is registered on every clickable view in the item.
        gatherUpText.setOnClickListener(mClickListener);
        mCustomView.setOnClickListener(mClickListener);
        ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);
        hostHeadLayout.setVisibility(View.VISIBLE);
        hostAllLayout.setVisibility(View.GONE);
        titleView.setOnClickListener(mClickListener);
        failedIcon.setOnClickListener(mClickListener);
        playIcon.setOnClickListener(mClickListener);
        mSurfaceView.setOnClickListener(mClickListener);
        rewardLayout.setOnClickListener(mClickListener);
        mBackView.setOnClickListener(mClickListener);
        ViewAccessibilityUtils.setBackDescription(mBackView);
        // Surface lifecycle events go to VideoSurfaceCallback; startOrInitPlayer will not
        // initialise the player while the holder reports the surface is still being created.
        mSurfaceView.getHolder().addCallback(mCallback);
        videoLayout.addOnLayoutChangeListener(new VideoHolderLayoutListener(this));

        VideoSlideListData.Videoslide videoslide = (videoPagerItem != null) ? videoPagerItem.getVideoslide() : null;
        if (videoslide != null) {
            updateVideoSize(videoslide.getVideo().getVideowidth(), videoslide.getVideo().getVideoheight());
        }
    }

    /**
     * No-op when no player is bound.
     */
    private void startPlayer() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doStart();
    }

    /**
     * Requires a bound videoPagerItem. The options button shows only when blog details exist and
     * isdrafts is not non-zero, the reward row only when isreward equals one, and the gather-up
     * button only when the host floor message is non-empty.
     */
    private void updateViews(int position) {
        VideoPagerItemData item = videoPagerItem;
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        videoPagerItem.getVideoslide();
        if (blogDetailInfo != null && !ViewUtils.isNonZero(blogDetailInfo.getIsdrafts())) {
            mCustomView.setVisibility(View.VISIBLE);
        } else {
            mCustomView.setVisibility(View.GONE);
        }

        if (rewardLayout != null) {
            boolean isReward = blogDetailInfo != null ? (ViewUtils.isEqualOne(blogDetailInfo.getIsreward())) : false;
            rewardLayout.setVisibility(isReward ? View.VISIBLE : View.GONE);
        }
        if (gatherUpButton != null) {
            BlogFloorInfo floorInfo = videoPagerItem.getHostFloorInfo();
            boolean isEmpty = StringUtils.isEmpty((floorInfo != null) ? floorInfo.getMessage() : null);
            gatherUpButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }

        // In show-all mode the host list is stretched to MATCH_PARENT, and the adapter is
        // refreshed and set again so it uses the current position and listener; otherwise only the
        // compact header is visible.
        if (item.isShowAll()) {
            hostAllLayout.setVisibility(View.VISIBLE);
            hostHeadLayout.setVisibility(View.GONE);
            hostRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            detailsAdapter.setPosition(position);
            detailsAdapter.setCallback(mListener);
            detailsAdapter.refreshItems();
            hostRecyclerView.setAdapter(detailsAdapter);
        } else {
            hostAllLayout.setVisibility(View.GONE);
            hostHeadLayout.setVisibility(View.VISIBLE);
        }
        hostHeadHolder.bindItem(item, position);
        if (bottomController != null) {
            bottomController.update();
        }
    }

    /**
     * Cancelling the task stops its future ticks but leaves the Timer usable for a new task.
     */
    private void cancelTimerTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Cancels the whole Timer and drops it; the next startProgressTimer call builds a new one.
     */
    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Requires a bound player, since getDuration is called without a null check. The old task is
     * cancelled first so at most one progress task is scheduled, and the bar is seeded with the
     * current position before the first tick.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        cancelTimerTask();
        if (progressBar != null) {
            progressBar.setProgress(getCurrentPosition());
        }
        if (progressCallback != null) {
            progressCallback.onProgressStarted();
        }

        mTask = new VideoHolderProgressTask(this);
        // Tick once per 1% of the duration, kept between 100 ms and 1 s
        long max = Math.max(Math.min(mPlayer.getDuration() / 100L, 1000L), 100L);
        // The first tick comes after 300 ms. For periods, a 60000 ms video gives 600 ms, 5000 ms
        // gives 50 and is raised to 100, and 300000 ms gives 3000 and is capped at 1000. The task
        // runs on the Timer's background thread, not the UI thread.
        progressTimer.schedule(mTask, 300L, max);
    }

    /**
     * Only the first reload stores the current position as the last position, so later reloads
     * resume from that first saved point. The player is then fully released and restarted with
     * isStarted set.
     */
    private void reload() {
        if (!hasReloaded) {
            hasReloaded = true;
            mPlayer.setLastPosition(mPlayer.getCurrentPosition());
        }

        releasePlayer();
        startOrInitPlayer(true);
    }

    private void updateVideoSize(int width, int height) {
        // A zero delay still defers the resize to the UI message queue, so it runs after the
        // current work, when the views may already have been laid out.
        itemView.postDelayed(new VideoSizeTask(this, width, height), 0L);
    }

    /**
     * Returns 0 when no player is bound; the seek bar and the progress timer read positions
     * through here.
     */
    private int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }

        return 0;
    }

    public View getMenuLayout() {
        return menuLayout;
    }

    public RecyclerView getHostRecyclerView() {
        return hostRecyclerView;
    }

    /**
     * Collapses show-all mode and reports the collapse to the listener before redrawing title,
     * header, layout and views; requires a bound item with a video slide.
     */
    public void refreshItem() {
        videoPagerItem.setShowAll(false);
        BlogFloorListener listener = mListener;
        if (listener != null) {
            listener.onShowAll(false);
        }

        titleView.setText(videoPagerItem.getVideoslide().getFname());
        hostHeadHolder.setup(mListener, progressCallback);
        postLayoutUpdate();
        updateViews(mPosition);
    }

    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doPause();
    }

    /**
     * Timers are cancelled before doRelease so no progress tick reads the player after it is
     * released.
     */
    public void releasePlayer() {
        cancelTimerTask();
        cancelTimer();
        if (mPlayer != null) {
            Logger5.Four.i("--------------------------------------------------->tryToRelease");
            mPlayer.doRelease();
        }
    }

    /**
     * Requires a bound player; clearing isStarted first records that playback is no longer wanted.
     */
    public void stopPlayer() {
        isStarted = false;
        mPlayer.doStop();
    }

    /**
     * Reloads the bound item's video onto the same surface holder and the same player callback.
     */
    public void reloadPlayer() {
        mPlayer.doReload(videoPagerItem.getVideoslide().getVideo(), mSurfaceView.getHolder(), playerCallback);
    }

    public void postLayoutUpdate() {
        itemView.post(new PostLayoutUpdateTask(this));
    }

    /**
     * No-op when no item or slide is bound; otherwise queues a resize to the video's own width and
     * height.
     */
    public void resizeVideoSurface() {
        VideoSlideListData.Videoslide videoSlide = (videoPagerItem != null) ? videoPagerItem.getVideoslide() : null;
        if (videoSlide == null) {
            return;
        }
        updateVideoSize(videoSlide.getVideo().getVideowidth(), videoSlide.getVideo().getVideoheight());
    }

    /**
     * Picks one step from the player's state: start if initialised and prepared, prepare if only
     * initialised, otherwise initialise on the surface. isStarted is set before these checks, so
     * it stays set even when initialisation is skipped.
     */
    public void startOrInitPlayer(boolean start) {
        if (start) {
            isStarted = true;
        }

        if (mPlayer.isPlayerInited()) {
            if (mPlayer.isPlayerPrepared()) {
                startPlayer();
            } else {
                prepare(mPlayer);
            }
        } else {
            SurfaceView surface = mSurfaceView;
            if (surface == null) {
                return;
            }
            // The early returns for a missing or still-creating surface also skip
            // postLayoutUpdate.
            if (surface.getHolder().isCreating()) {
                return;
            }
            // Uses the slide captured at bind time rather than re-reading it from the item.
            VideoSlideListData.Videoslide videoSlide = this.videoSlide;
            VideoShow video = videoSlide.getVideo();
            mPlayer.initPlayer(video, mSurfaceView.getHolder(), playerCallback);
        }

        postLayoutUpdate();
    }

    @Override
    public void justUpdate() {
        super.justUpdate();
        titleView.setText(videoPagerItem.getVideoslide().getFname());
        updateViews(mPosition);
    }

    /**
     * Does nothing unless blog details and the bottom controller both exist; otherwise marks the
     * praise state as set.
     */
    public void showPraiseAnimal() {
        BlogDetailInfo blogDetailInfo = videoPagerItem.getBlogDetailInfo();
        if (blogDetailInfo == null) {
            return;
        }
        if (bottomController == null) {
            return;
        }
        bottomController.updatePraise(true);
    }

    /**
     * When switching from a different item, that item's player is stopped and released, it is
     * detached from this holder, and the timers are cancelled. Rebinding the same item skips this
     * teardown.
     */
    public void bindItem(VideoPagerItem item, int position, BlogFloorListener listener,
                         PlayerListener callback) {
        if (videoPagerItem != null && videoPagerItem != item) {
            videoPagerItem.getPlayer().doStop();
            videoPagerItem.getPlayer().doRelease();
            videoPagerItem.setVideoHolder(null);
            cancelTimerTask();
            cancelTimer();
        }
        // The item keeps a back-reference to this holder, which the teardown above clears when
        // another item takes the holder.
        item.setVideoHolder(this);
        videoPagerItem = item;
        mPlayer = item.getPlayer();
        mPosition = position;
        mListener = listener;
        progressCallback = callback;
        videoSlide = item.getVideoslide();
        hostHeadHolder.setup(mListener, progressCallback);
        detailsAdapter.setCallback(mListener);
        detailsAdapter.setVideoInfo(progressCallback);
        // Each bind starts in the not-started state until startOrInitPlayer(true) runs.
        isStarted = false;

        if (bottomController != null) {
            bottomController.bind(mListener, item.getVideoslide());
        }

        refreshItem();
        // Uses the four-argument initPlayer overload, which differs from the three-argument call
        // in startOrInitPlayer.
        mPlayer.initPlayer(videoSlide.getVideo(), mSurfaceView.getHolder(), true, playerCallback);
    }

    /**
     * The static methods from here on take the holder explicitly and reach its private fields and
     * methods from outside the class.
     */
    public static void updateVideoSizeFor(VideoHolder holder, int width, int height) {
        holder.updateVideoSize(width, height);
    }

    public static boolean isStartedOf(VideoHolder holder) {
        return holder.isStarted;
    }

    /**
     * Asks the bound player to prepare; no-op when none is bound.
     */
    private void prepare(IVideoTask player) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doPrepare();
    }

    /**
     * Forwards the progress value unchanged to doSeekTo; no-op for a null player.
     */
    private void seekTo(VideoTask player, int progress) {
        if (player == null) {
            return;
        }
        player.doSeekTo(progress);
    }

    private void pause(VideoTask player) {
        if (player == null) {
            return;
        }
        player.doPause();
    }

    public static TextView getTitleView(VideoHolder holder) {
        return holder.titleView;
    }

    public static View getProgressView(VideoHolder holder) {
        return holder.progressView;
    }

    public static View getBackView(VideoHolder holder) {
        return holder.mBackView;
    }

    public static ImageView getPlayIcon(VideoHolder holder) {
        return holder.playIcon;
    }

    /**
     * Returns the value it writes, so a call can be used inside an expression.
     */
    public static boolean setStartedFlag(VideoHolder holder, boolean started) {
        holder.isStarted = started;
        return started;
    }

    public static ImageView getFailedIcon(VideoHolder holder) {
        return holder.failedIcon;
    }

    public static SurfaceView getSurfaceView(VideoHolder holder) {
        return holder.mSurfaceView;
    }

    public static SeekBar getProgressBar(VideoHolder holder) {
        return holder.progressBar;
    }

    /**
     * Pauses the given player, not necessarily the bound one; a null player is ignored.
     */
    public static void pausePlayerFor(VideoHolder holder, VideoTask player) {
        holder.pause(player);
    }

    public static View getRewardLayout(VideoHolder holder) {
        return holder.rewardLayout;
    }

    public static void cancelTimerTask(VideoHolder holder) {
        holder.cancelTimerTask();
    }

    public static int currentPositionOf(VideoHolder holder) {
        return holder.getCurrentPosition();
    }

    public static ImageView getCustomView(VideoHolder holder) {
        return holder.mCustomView;
    }

    public static View getGatherUpButton(VideoHolder holder) {
        return holder.gatherUpButton;
    }

    public static void seekPlayerFor(VideoHolder holder, VideoTask player, int progress) {
        holder.seekTo(player, progress);
    }

    public static VideoPagerItem getVideoPagerItem(VideoHolder holder) {
        return holder.videoPagerItem;
    }

    /**
     * Like setStartedFlag, this returns the written value for inline use.
     */
    public static boolean setReloadedFlag(VideoHolder holder, boolean flag) {
        holder.hasReloaded = flag;
        return flag;
    }

    public static void startProgressTimerFor(VideoHolder holder) {
        holder.startProgressTimer();
    }

    public static VideoSlideListData.Videoslide getVideoSlide(VideoHolder holder) {
        return holder.videoSlide;
    }

    public static VideoTask getPlayer(VideoHolder holder) {
        return holder.mPlayer;
    }

    public static TextView getGatherUpText(VideoHolder holder) {
        return holder.gatherUpText;
    }

    /**
     * Runs the private reload, including the once-only save of the resume position.
     */
    public static void reloadVideo(VideoHolder holder) {
        holder.reload();
    }

    public static IVideoCallback getPlayerCallback(VideoHolder holder) {
        return holder.playerCallback;
    }

    /**
     * Delegates to the private prepare, which acts on the bound player.
     */
    public static void preparePlayerFor(VideoHolder holder, IVideoTask player) {
        holder.prepare(player);
    }

    public static void startPlayerFor(VideoHolder holder) {
        holder.startPlayer();
    }

    public static BlogFloorListener getListener(VideoHolder holder) {
        return holder.mListener;
    }

    /**
     * Returns the PlayerListener given to the last bindItem, or null before any bind.
     */
    public static PlayerListener getProgressCallbackOf(VideoHolder holder) {
        return holder.progressCallback;
    }
}
