/*
 * Wraps one WisePlayer in a small state machine for playing a single forum video. initPlayer
 * builds and configures the player and registers this object as each of its listeners. doPrepare
 * starts an asynchronous prepare whose result comes back through onPrepared, and doStart, doPause
 * and doStop then drive playback. Every action and every player event goes through the inner
 * mIVideoCallback, which updates the shared state flags and then forwards to the outside
 * iVideoCallback when one is set. Calls must run in the order init, prepare, then start;
 * doContinue picks the next step, and doRelease or doReload tear the player down.
 */
package com.huawei.fans.video_player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.SurfaceHolder;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.wisevideo.WisePlayer;

import java.io.IOException;
import java.util.Map;

import unnamed.Logger5;
import unnamed.MediaPlayerApi;
import unnamed.StringUtils;

/**
 * Implements the player listener interfaces so that initPlayer can register this same object for
 * prepared, size, buffering, completion, info, seek and error events.
 */
public class VideoTask implements IVideoTask,
        MediaPlayerApi.OnPreparedListener,
        MediaPlayerApi.OnVideoSizeChangedListener,
        MediaPlayerApi.OnBufferingUpdateListener,
        MediaPlayerApi.OnCompletionListener,
        MediaPlayerApi.OnInfoListener,
        MediaPlayerApi.SeekCompleteListener,
        MediaPlayerApi.OnErrorListener {

    /**
     * Logger used by the inner callback, the listener methods and the state queries to record each
     * lifecycle step.
     */
    public Logger5.TimeLog mTimeLog = new Logger5.TimeLog(false);
    public Logger5.TimeLog mTimeLog2 = new Logger5.TimeLog();

    public IVideoCallback iVideoCallback;

    public WisePlayer wisePlayer;
    public VideoShow videoShow;
    public SurfaceHolder surfaceHolder;

    /**
     * playerInited is set only by onPlayerInited and cleared by init failure or doRelease;
     * playerIniting stays true from initPlayer until init succeeds or fails.
     */
    public boolean playerInited;
    public boolean playerIniting;
    /**
     * Driven by onPreparing, onPrepared and onPrepareFailed; isPlayerPrepared needs prepared set
     * and preparing clear, and onError clears only preparing.
     */
    public boolean playerPreparing;
    public boolean playerPrepared;
    /**
     * Never set to a fixed true here: after start, pause, stop, release or reload events it is
     * resampled from wisePlayer.isPlaying(), and onError forces it false.
     */
    public boolean playerPlaying;
    /**
     * Changed only through the setters here; initPlayer clears error, doRelease clears both, and
     * doPause does nothing while error is true.
     */
    public boolean buffering;
    public boolean error;

    /**
     * infoMap is keyed by the info "what" code; errorMap is keyed by the string "what_extra", so
     * what 1 with extra 5 looks up "1_5".
     */
    public Map<Integer, PlayerConstance.Info> infoMap = PlayerConstance.getInfoMap();
    public Map<String, PlayerConstance.Error> errorMap = PlayerConstance.Error.getErrorMap();

    /**
     * Marks that no resume position is pending; doStart seeks only when lastPosition is above it,
     * and doSeekTo rejects any position of -1 or below.
     */
    public static final int AUTO_POSITION = -1;

    public int lastPosition = AUTO_POSITION;
    public boolean autoPlay = true;

    public AudioManager mAudioManager;
    public AudioAttributes mAudioAttributes;

    /**
     * 默认聚焦标识
     *
     * 类型（	列表）：  'AUDIOFOCUS_GAIN', 1, 'AUDIOFOCUS_GAIN_TRANSIENT', 2,
     * 'AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE', 4,
     * 'AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK', 3,
     * 'AUDIOFOCUS_LOSS', -1, 'AUDIOFOCUS_LOSS_TRANSIENT', -2,
     * 'AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK', -3,
     */
    public int mAudioFocusType = AudioManager.AUDIOFOCUS_GAIN;

    /**
     * Inner callback that every do method and listener method reports to. It is final, so it
     * outlives doRelease, which nulls iVideoCallback; the outside callback therefore gets no
     * released event from doRelease.
     */
    public final IVideoCallback mIVideoCallback = new IVideoCallback() {

        public int videoWidth = 0, videoHeight = 0;

        @Override
        public void onVideoSizeChanged(IVideoTask videoTask, int width, int height) {
            mTimeLog.logTime("22----------->onVideoSizeChanged\t" + "width\t" + width + "\theight\t" + height + "\t");
            if (iVideoCallback != null) {
                iVideoCallback.onVideoSizeChanged(videoTask, width, height);
            }
        }

        @Override
        public void onBufferingUpdate(IVideoTask videoTask, int percent) {
            mTimeLog.log("18----------->onBufferingUpdate\t" + percent, true);
            if (iVideoCallback != null) {
                iVideoCallback.onBufferingUpdate(videoTask, percent);
            }
        }

        @Override
        public void onVideoCompletedPlay(IVideoTask videoTask) {
            mTimeLog.log("19----------->onVideoCompletedPlay\t", true);
            if (iVideoCallback != null) {
                iVideoCallback.onVideoCompletedPlay(videoTask);
            }
        }


        @Override
        public void onInfoChanged(IVideoTask videoTask, PlayerConstance.Info info) {
            mTimeLog.log("20----------->onInfoChanged\t" + info.code + "\t" + info.msg, true);
            if (iVideoCallback != null) {
                iVideoCallback.onInfoChanged(videoTask, info);
            }
        }

        // error is null when errorMap has no entry for the code pair; the detail line is then
        // skipped but the null is still forwarded.
        @Override
        public void onError(IVideoTask videoTask, PlayerConstance.Error error) {
            mTimeLog.logTime("21----------->onError\t");

            if (error != null) {
                mTimeLog.logTime("\t\t\t" + error.errorGroupCode + "_" + error.playErrorCode + "\t" + error.errorMsg + "\n" + error.dealMsg);
            }
            if (iVideoCallback != null) {
                iVideoCallback.onError(videoTask, error);
            }
        }

        @Override
        public void onPlayerIniting(IVideoTask videoTask, VideoShow videoShow) {
            videoWidth = 0;
            videoHeight = 0;
            mTimeLog.log("1----------->onPlayerIniting\t", true);
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerIniting(videoTask, videoShow);
            }
        }

        @Override
        public void onPlayerInited(IVideoTask videoTask) {
            mTimeLog.log("2----------->onPlayerInited\t", true);
            playerInited = true;
            playerIniting = false;
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerInited(videoTask);
            }
        }

        @Override
        public void onPlayerInitFailed(IVideoTask videoTask, Exception e, Object t) {
            mTimeLog.log("3----------->onPlayerInitFailed\t", true);
            playerInited = false;
            playerIniting = false;
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerInitFailed(videoTask, e, t);
            }
        }

        @Override
        public void onPreparing(IVideoTask videoTask) {
            mTimeLog.log("4----------->onPreparing\t", true);
            // Set before prepareAsync is called, so a second doPrepare during the asynchronous
            // prepare returns at its playerPreparing check.
            playerPreparing = true;
            playerPrepared = false;
            if (iVideoCallback != null) {
                iVideoCallback.onPreparing(videoTask);
            }
        }

        @Override
        public void onPrepared(IVideoTask videoTask) {
            mTimeLog.log("5----------->onPrepared\t", true);
            playerPreparing = false;
            playerPrepared = true;
            if (iVideoCallback != null) {
                iVideoCallback.onPrepared(videoTask);
            }
        }

        @Override
        public void onPrepareFailed(IVideoTask videoTask, Exception e, Object t) {
            mTimeLog.log("6----------->onPrepareFailed\t", true);
            playerPreparing = false;
            playerPrepared = false;
            if (iVideoCallback != null) {
                iVideoCallback.onPrepareFailed(videoTask, e, t);
            }
        }

        @Override
        public void onTryToStartPlay(IVideoTask videoTask) {
            mTimeLog.log("7----------->onTryToStartPlay\t", true);
            if (iVideoCallback != null) {
                iVideoCallback.onTryToStartPlay(videoTask);
            }
        }

        @Override
        public void onPlayerStarted(IVideoTask videoTask) {
            mTimeLog.log("8----------->onPlayerStarted\t", true);
            // Read from the player instead of assumed, so a start that returns without actually
            // playing leaves the flag false; the short-circuit keeps a null player from being
            // touched.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStarted(videoTask);
            }
        }

        @Override
        public void onPlayerStartFailed(IVideoTask videoTask, Exception e, Object t) {
            mTimeLog.log("9----------->onPlayerStartFailed\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStartFailed(videoTask, e, t);
            }
        }

        @Override
        public void onTryToPausePlay(IVideoTask videoTask) {
            mTimeLog.log("10----------->onTryToPausePlay\t", true);
            if (iVideoCallback != null) {
                iVideoCallback.onTryToPausePlay(videoTask);
            }
        }

        @Override
        public void onPlayerPaused(IVideoTask videoTask) {
            mTimeLog.log("11----------->onPlayerPaused\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerPaused(videoTask);
            }
        }

        @Override
        public void onPlayerPauseFailed(IVideoTask videoTask, Exception e, Object t) {
            mTimeLog.log("12----------->onPlayerPauseFailed\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerPauseFailed(videoTask, e, t);
            }
        }

        @Override
        public void onTryToStopPlayer(IVideoTask videoTask) {
            mTimeLog.log("13----------->onTryToStopPlayer\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onTryToStopPlayer(videoTask);
            }
        }

        @Override
        public void onPlayerStoped(IVideoTask videoTask) {
            mTimeLog.log("14----------->onPlayerStoped\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStoped(videoTask);
            }
        }

        @Override
        public void onPlayerStopFailed(IVideoTask videoTask, Exception e, Object t) {
            mTimeLog.log("15----------->onPlayerStopFailed\t", true);
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStopFailed(videoTask, e, t);
            }
        }

        @Override
        public void onPlayerReleased(IVideoTask videoTask) {
            mTimeLog.log("16----------->onPlayerReleased\t", true);
            // When reached from doRelease the player is already null, so playerPlaying ends up
            // false.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerReleased(videoTask);
            }
        }

        @Override
        public void onStartPlayerReload(IVideoTask videoTask, int lastPosition) {
            mTimeLog.log("17----------->onStartPlayerReload\t", true);
            // Called by doReload before doRelease, so this samples the old player's state and the
            // outside callback is still attached.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();
            if (iVideoCallback != null) {
                iVideoCallback.onStartPlayerReload(videoTask, lastPosition);
            }
        }
    };

    public VideoTask() {

    }

    /**
     * The outside callback can also be replaced later by initPlayer or setVideoCallback.
     */
    public VideoTask(IVideoCallback iVideoCallback) {
        this.iVideoCallback = iVideoCallback;
    }


    @Override
    public void doSeekTo(int position) {
        // Seeking needs an initialised and prepared player; negative positions, including
        // AUTO_POSITION, are dropped, and a throwing seek is swallowed with no callback.
        if (!isPlayerInited() || !isPlayerPrepared() || position <= -1) {
            return;
        }
        try {
            wisePlayer.seekTo(position);
        } catch (Exception e) {
            // seek failures are ignored
        }
    }

    @Override
    public void doPrepare() {
        // Each of the three checks makes a repeat call a no-op: no player, a prepare in flight, or
        // already prepared.
        if (!isPlayerInited()) {
            return;
        }
        if (playerPreparing) {
            return;
        }
        if (playerPrepared) {
            return;
        }
        mIVideoCallback.onPreparing(this);
        try {
            wisePlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // All three failure branches report onPrepareFailed, which clears both prepare flags
            // so doPrepare can be tried again.
            mIVideoCallback.onPrepareFailed(this, e, null);
        } catch (IOException e) {
            mIVideoCallback.onPrepareFailed(this, e, null);
        } catch (Exception e) {
            mIVideoCallback.onPrepareFailed(this, e, null);
        }
    }

    @Override
    public void doStart() {
        // Reported before the checks, so the outside callback hears the attempt even when nothing
        // is started; isPlaying is only reached once isPlayerInited has shown the player is
        // non-null.
        mIVideoCallback.onTryToStartPlay(this);
        if (!isPlayerInited() || !isPlayerPrepared() || wisePlayer.isPlaying()) {
            return;
        }
        try {
            wisePlayer.start();
            mIVideoCallback.onPlayerStarted(this);
            // A resume position is applied after start and then reset, e.g. setLastPosition(5000)
            // then doStart starts, seeks to 5000 and sets lastPosition back to -1, so later starts
            // do not seek again.
            if (lastPosition > AUTO_POSITION) {
                doSeekTo(lastPosition);
                lastPosition = AUTO_POSITION;
            }
        } catch (IllegalArgumentException e) {
            mIVideoCallback.onPlayerStartFailed(this, e, null);
        } catch (Exception e) {
            mIVideoCallback.onPlayerStartFailed(this, e, null);
        }
    }

    @Override
    public void doPause() {
        // With the error flag set, even the onTryToPausePlay report is skipped.
        if (error) {
            return;
        }
        mIVideoCallback.onTryToPausePlay(this);
        if (!isPlayerInited() || !isPlayerPrepared()) {
            return;
        }
        try {
            if (isPlayerPrepared()) {
                wisePlayer.pause();
                mIVideoCallback.onPlayerPaused(this);
            }
        } catch (IllegalArgumentException e) {
            mIVideoCallback.onPlayerPauseFailed(this, e, null);
        } catch (Exception e) {
            mIVideoCallback.onPlayerPauseFailed(this, e, null);
        }
    }

    @Override
    public void doStop() {
        mIVideoCallback.onTryToStopPlayer(this);
        // Stop only acts on a player that is currently playing; for a paused player only the
        // attempt is reported.
        if (!isPlayerInited() || !isPlayerPrepared() || !wisePlayer.isPlaying()) {
            return;
        }
        try {

            wisePlayer.stop();
            mIVideoCallback.onPlayerStoped(this);
        } catch (IllegalArgumentException e) {
            mIVideoCallback.onPlayerStopFailed(this, e, null);
        } catch (Exception e) {
            mIVideoCallback.onPlayerStopFailed(this, e, null);
        }
    }

    @Override
    public void doRelease() {
        Logger5.Log.info("--------------------------------------------------->doRelease(");
        // doStop runs while wisePlayer is still set so its checks can see the player; only then is
        // it released and nulled.
        if (wisePlayer != null) {
            doStop();
            wisePlayer.release();
            wisePlayer = null;
        }
        // The outside callback is dropped before onPlayerReleased fires, and every flag is cleared
        // so a later non-reload initPlayer passes its guards.
        iVideoCallback = null;
        surfaceHolder = null;

        videoShow = null;
        playerInited = false;
        playerIniting = false;
        playerPreparing = false;
        playerPrepared = false;
        playerPlaying = false;
        setError(false);
        setBuffering(false);
        mIVideoCallback.onPlayerReleased(this);
    }

    @Override
    public void doReload(VideoShow videoShow, SurfaceHolder surfaceHolder, IVideoCallback iVideoCallback) {
        // Read before doRelease nulls wisePlayer. The value passed on is the current position, or
        // 0 when there is no player.
        int position = wisePlayer != null ? wisePlayer.getCurrentPosition() : 0;
        // The position only goes to the callback; it is not stored in lastPosition, so the
        // reloaded player does not resume there unless the caller calls setLastPosition.
        mIVideoCallback.onStartPlayerReload(this, position);
        doRelease();
        // The new player is left unprepared; the caller must call doPrepare or doContinue to play
        // it.
        initPlayer(videoShow, surfaceHolder, true, iVideoCallback);
        setDisplay(surfaceHolder);
    }

    @Override
    public void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder, IVideoCallback iVideoCallback) {
        // Non-reload form: returns at once if a player is already being set up or is already set
        // up.
        initPlayer(videoShow, surfaceHolder, false, iVideoCallback);
    }

    @Override
    public void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder, boolean reload, IVideoCallback iVideoCallback) {
        // reload skips both early returns; with reload and a live player, the old one is released
        // first so only one player exists.
        if (playerIniting && !reload) {
            return;
        }
        if (playerInited && !reload) {
            return;
        }
        if (playerInited) {
            doRelease();
        }
        // The callback, video and surface are stored before the URL check, so a null video or
        // empty URL still replaces them but creates no player.
        setError(false);
        playerIniting = true;
        this.iVideoCallback = iVideoCallback;
        this.videoShow = videoShow;
        this.surfaceHolder = surfaceHolder;
        if (videoShow == null || StringUtils.isEmpty(videoShow.getVideourl())) {
            return;
        }
        mIVideoCallback.onPlayerIniting(this, videoShow);
        // Built in a local so the field is only set once every setter has succeeded; a failure
        // releases the half-configured player and leaves the field null.
        WisePlayer wisePlayer_l = null;
        try {
            String url = videoShow.getVideourl();
            wisePlayer_l = new WisePlayer();
            Context mContext = HwFansApplication.getContext();
            // Uses the application context, so no caller context is needed.
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            wisePlayer_l.setDataSource(url);
            wisePlayer_l.setDisplay(surfaceHolder);
            wisePlayer_l.setOnPreparedListener(this);
            wisePlayer_l.setOnVideoSizeChangedListener(this);
            wisePlayer_l.setOnBufferingUpdateListener(this);
            wisePlayer_l.setOnCompletionListener(this);
            wisePlayer_l.setOnInfoListener(this);
            wisePlayer_l.setOnSeekCompleteListener(this);
            wisePlayer_l.setOnErrorListener(this);
            wisePlayer_l.setScreenOnWhilePlaying(true);
            wisePlayer_l.setLooping(true);

            this.wisePlayer = wisePlayer_l;
            // Sets playerInited and clears playerIniting. The failure path below clears
            // playerIniting but not the prepared flags.
            mIVideoCallback.onPlayerInited(this);
        } catch (IllegalArgumentException e) {
            this.wisePlayer = null;
            releaseQuietly(wisePlayer_l);
            mIVideoCallback.onPlayerInitFailed(this, e, null);
        } catch (Exception e) {
            this.wisePlayer = null;
            releaseQuietly(wisePlayer_l);
            mIVideoCallback.onPlayerInitFailed(this, e, null);
        }
    }

    /**
     * Releases a player built during a failed init and ignores any exception, so the init-failure
     * callback is still delivered.
     */
    private static void releaseQuietly(WisePlayer player) {
        if (player == null) {
            return;
        }
        try {
            player.release();
        } catch (Exception ignored) {
            // release failures are ignored
        }
    }

    @Override
    public boolean isPlayerPrepared() {
        mTimeLog.logTime("\t\t\t----------->isPlayerPrepared");
        // Both parts must hold: a prepare in flight reports not prepared even if an earlier
        // prepare had completed.
        return !playerPreparing && playerPrepared;
    }

    @Override
    public boolean isPlayerInited() {
        mTimeLog.logTime("\t\t\t----------->isPlayerInited");
        // Also requires a non-null player, which lets the do methods dereference wisePlayer after
        // this check even when the flag lingers.
        return playerInited && wisePlayer != null;
    }

    public boolean isPlayerPlaying() {
        mTimeLog.logTime("\t\t\t----------->playerPlaying");
        return playerPlaying;
    }


    public boolean isPlayerPreparing() {
        mTimeLog.logTime("\t\t\t----------->playerPreparing");
        return playerPreparing;
    }


    @Override
    public int getCurrentPosition() {
        // Returns 0 when there is no player, the same fallback doReload uses.
        return wisePlayer != null ? wisePlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        int duration = wisePlayer != null ? wisePlayer.getDuration() : 0;
        mTimeLog.logTime("\t\t\t----------->getDuration\t" + duration);
        return duration;
    }

    @Override
    public WisePlayer getWisePlayer() {
        return wisePlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // The holder is always stored but only handed to the player when one is initialised;
        // initPlayer takes its own holder argument and does not read this field.
        this.surfaceHolder = surfaceHolder;
        if (isPlayerInited()) {
            wisePlayer.setDisplay(surfaceHolder);
        }
    }


    public void setVideoCallback(IVideoCallback iVideoCallback) {
        this.iVideoCallback = iVideoCallback;
    }

    @Override
    public void onBufferingUpdate(MediaPlayerApi mp, int percent) {
        mIVideoCallback.onBufferingUpdate(this, percent);
    }

    @Override
    public void onCompletion(MediaPlayerApi mp) {
        mIVideoCallback.onVideoCompletedPlay(this);
    }

    @Override
    public boolean onInfo(MediaPlayerApi mp, int what, int extra, Object obj) {
        // Codes missing from infoMap become MEDIA_INFO_OTHER_UNKNOWN, so onInfoChanged never
        // receives a null info.
        PlayerConstance.Info info = infoMap.get(what);
        if (info == null) {
            info = PlayerConstance.Info.MEDIA_INFO_OTHER_UNKNOWN;
        }
        mTimeLog.logTime(info.code + ":" + info.msg);
        mIVideoCallback.onInfoChanged(this, info);
        return false;
    }

    @Override
    public boolean onError(MediaPlayerApi mp, int what, int extra) {
        // Clears preparing and playing but leaves playerPrepared and the error flag untouched,
        // then forwards a possibly null error.
        PlayerConstance.Error error = errorMap.get(what + "_" + extra);
        playerPreparing = false;
        playerPlaying = false;
        mIVideoCallback.onError(this, error);
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayerApi mp) {
        mTimeLog.logTime("----------->onSeekComplete");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayerApi mp, int width, int height) {
        mIVideoCallback.onVideoSizeChanged(this, width, height);
    }

    @Override
    public void onPrepared(MediaPlayerApi mp) {
        // Completes the asynchronous prepare started by doPrepare, after which isPlayerPrepared
        // becomes true.
        mIVideoCallback.onPrepared(this);
    }


    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Goes on with a player that is already set up: starts it once prepared, otherwise prepares
     * it. False when there is no set-up player to go on with.
     */
    public boolean doContinue() {
        if (!isPlayerInited()) {
            return false;
        }
        // When a prepare is still in flight, doPrepare returns at once and this still returns
        // true; playback then waits for the caller to call again after onPrepared.
        if (isPlayerPrepared()) {
            doStart();
        } else {
            doPrepare();
        }
        return true;
    }
}
