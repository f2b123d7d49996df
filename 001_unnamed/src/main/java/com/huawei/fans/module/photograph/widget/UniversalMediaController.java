package com.huawei.fans.module.photograph.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.fans.R;

import java.util.Locale;

import unnamed.ControllerMessageHandler;
import unnamed.MediaSeekListener;
import unnamed.UniversalMediaTouchListener;

/**
 * Playback controls over a {@link UniversalVideoView}, laid out by its XML children: a seek bar (id seekbar), the
 * played time (id has_played) and the centre views (loading_layout, error_layout, center_play_btn), one of which
 * shows at a time. Messages to its handler: 1 hide, 2 progress tick, 3 loading, 4/6/8 hide all, 5 error,
 * 7 play button.
 */
public class UniversalMediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int[] CENTER_VIEWS = {R.id.loading_layout, R.id.error_layout, R.id.center_play_btn};

    private UniversalVideoView mPlayer;
    private boolean mShowing;
    private boolean mDragging;
    public boolean hiddenByTouch;
    private final Handler mHandler = new ControllerMessageHandler(this);
    private SeekBar mProgress;
    private TextView mCurrentTime;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new UniversalMediaTouchListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProgress = (SeekBar) findViewById(R.id.seekbar);
        mCurrentTime = (TextView) findViewById(R.id.has_played);
        if (mProgress != null) {
            mProgress.setMax(1000);
            mProgress.setOnSeekBarChangeListener(new MediaSeekListener(this));
        }
    }

    public void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controls for timeout ms (0: until hidden). */
    public void show(int timeout) {
        mShowing = true;
        hiddenByTouch = false;
        setVisibility(View.VISIBLE);
        updateProgress();
        mHandler.sendEmptyMessage(2);
        mHandler.removeMessages(1);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1), timeout);
        }
    }

    public void hide() {
        if (mShowing) {
            mHandler.removeMessages(2);
            setVisibility(View.GONE);
            mShowing = false;
        }
    }

    public void showLoading() {
        mHandler.sendEmptyMessage(3);
    }

    public void hideLoading() {
        mHandler.sendEmptyMessage(4);
    }

    public void showError() {
        mHandler.sendEmptyMessage(5);
    }

    public void showComplete() {
        mHandler.sendEmptyMessage(7);
    }

    private void showCenterView(int id) {
        for (int viewId : CENTER_VIEWS) {
            View v = findViewById(viewId);
            if (v != null) {
                v.setVisibility(viewId == id ? View.VISIBLE : View.GONE);
            }
        }
    }

    private int updateProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(position));
        }
        return position;
    }

    private void updatePausePlay() {
        View play = findViewById(R.id.center_play_btn);
        if (play != null && mPlayer != null) {
            play.setVisibility(mPlayer.isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    private String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // The controls' listeners and handler (in package unnamed) reach its state through these.

    public static UniversalVideoView getPlayer(UniversalMediaController c) {
        return c.mPlayer;
    }

    public static Handler getHandler(UniversalMediaController c) {
        return c.mHandler;
    }

    public static TextView getCurrentTimeView(UniversalMediaController c) {
        return c.mCurrentTime;
    }

    public static boolean isDragging(UniversalMediaController c) {
        return c.mDragging;
    }

    public static void setDragging(UniversalMediaController c, boolean dragging) {
        c.mDragging = dragging;
    }

    public static boolean isShowing(UniversalMediaController c) {
        return c.mShowing;
    }

    public static void setShowing(UniversalMediaController c, boolean showing) {
        c.mShowing = showing;
    }

    public static void showCenterView(UniversalMediaController c, int id) {
        c.showCenterView(id);
    }

    public static void hideCenterView(UniversalMediaController c) {
        c.showCenterView(0);
    }

    public static int updateProgress(UniversalMediaController c) {
        return c.updateProgress();
    }

    public static void updatePausePlay(UniversalMediaController c) {
        c.updatePausePlay();
    }

    public static String formatTime(UniversalMediaController c, int ms) {
        return c.formatTime(ms);
    }
}
