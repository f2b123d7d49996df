package com.huawei.fans.module.photograph.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import unnamed.BufferingUpdateListener;
import unnamed.UniversalVideoPreparedListener;
import unnamed.UniversalVideoSurfaceCallback;
import unnamed.VideoCompletionListener;
import unnamed.UniversalVideoErrorListener;
import unnamed.VideoSizeListener;

/**
 * A video surface backed by {@link MediaPlayer}: the list rows of photos and short videos play in it. The player
 * is made when the surface exists and a path is set, and released with the surface.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class UniversalVideoView extends SurfaceView {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final String TAG = "UniversalVideoView";
    private Uri mUri;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private UniversalMediaController mMediaController;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private int mCurrentBufferPercentage;
    private int mSeekWhenPrepared;
    private boolean mCanPause;
    private boolean mCanSeekBack;
    private boolean mCanSeekForward;
    private boolean mPreparedBeforeStart;
    private boolean mSurfaceDestroyed;
    private boolean mMute;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(new UniversalVideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /** Sound off (true) or on. */
    public void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float v = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new UniversalVideoPreparedListener(this));
            mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mMediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mMediaPlayer.setOnErrorListener(new UniversalVideoErrorListener(this));
            mMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            applyVolume();
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void suspend() {
        release(false);
    }

    public void resume() {
        openVideo();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    public boolean canPause() {
        return mCanPause;
    }

    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    // The player's listeners (in package unnamed) reach the view's state through these.

    public static String getLogTag(UniversalVideoView v) {
        return v.TAG;
    }

    public static UniversalMediaController getMediaController(UniversalVideoView v) {
        return v.mMediaController;
    }

    public static MediaPlayer getMediaPlayer(UniversalVideoView v) {
        return v.mMediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(UniversalVideoView v) {
        return v.mOnCompletionListener;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(UniversalVideoView v) {
        return v.mOnErrorListener;
    }

    public static MediaPlayer.OnPreparedListener getOnPreparedListener(UniversalVideoView v) {
        return v.mOnPreparedListener;
    }

    public static int getPlayState(UniversalVideoView v) {
        return v.mCurrentState;
    }

    public static int getSeekWhenPrepared(UniversalVideoView v) {
        return v.mSeekWhenPrepared;
    }

    public static int getSurfaceWidth(UniversalVideoView v) {
        return v.mSurfaceWidth;
    }

    public static int getSurfaceHeight(UniversalVideoView v) {
        return v.mSurfaceHeight;
    }

    public static int getTargetState(UniversalVideoView v) {
        return v.mTargetState;
    }

    public static int getVideoWidth(UniversalVideoView v) {
        return v.mVideoWidth;
    }

    public static int getVideoHeight(UniversalVideoView v) {
        return v.mVideoHeight;
    }

    public static void onSurfaceReady(UniversalVideoView v) {
        v.mSurfaceDestroyed = false;
    }

    public static void openVideo(UniversalVideoView v) {
        v.openVideo();
    }

    public static void release(UniversalVideoView v) {
        v.release(true);
    }

    public static void setCanPause(UniversalVideoView v, boolean canPause) {
        v.mCanPause = canPause;
    }

    public static void setCanSeekBack(UniversalVideoView v, boolean canSeekBack) {
        v.mCanSeekBack = canSeekBack;
    }

    public static void setCanSeekForward(UniversalVideoView v, boolean canSeekForward) {
        v.mCanSeekForward = canSeekForward;
    }

    public static void setCurrentState(UniversalVideoView v, int state) {
        v.mCurrentState = state;
    }

    public static void setTargetState(UniversalVideoView v, int state) {
        v.mTargetState = state;
    }

    public static void setPreparedBeforeStart(UniversalVideoView v, boolean preparedBeforeStart) {
        v.mPreparedBeforeStart = preparedBeforeStart;
    }

    public static void setSurfaceDestroyed(UniversalVideoView v, boolean surfaceDestroyed) {
        v.mSurfaceDestroyed = surfaceDestroyed;
    }

    public static void setSurfaceHolder(UniversalVideoView v, SurfaceHolder holder) {
        v.mSurfaceHolder = holder;
    }

    public static void setSurfaceWidth(UniversalVideoView v, int w) {
        v.mSurfaceWidth = w;
    }

    public static void setSurfaceHeight(UniversalVideoView v, int h) {
        v.mSurfaceHeight = h;
    }

    public static void setVideoWidth(UniversalVideoView v, int w) {
        v.mVideoWidth = w;
    }

    public static void setVideoHeight(UniversalVideoView v, int h) {
        v.mVideoHeight = h;
    }

    public static void updateBufferPercentage(UniversalVideoView v, int percent) {
        v.mCurrentBufferPercentage = percent;
    }
}
