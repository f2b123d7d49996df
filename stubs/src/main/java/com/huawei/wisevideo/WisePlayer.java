package com.huawei.wisevideo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import unnamed.MediaPlayerApi;
import unnamed.SqmMonitor;

/**
 * Stand-in for the vendor video SDK (a player engine, not rebuilt): init accepts the settings and
 * reports no SDK update. A player keeps the player states (data source set, prepared, playing,
 * paused, stopped, released) and reports them to its listeners on the main thread: prepareAsync
 * reports prepared, the first start after a prepare reports rendering start, seekTo reports the seek,
 * and the position runs with the clock while playing. It decodes and draws nothing, so the duration
 * and the video size are 0.
 */
public class WisePlayer implements MediaPlayerApi {

    public static void init(Context context, int logLevel, String workDir, boolean useCellular,
            OnSDKUpdateListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean renderingReported;
    private boolean released;
    private boolean looping;
    private int position;
    private long playingSince;
    private SurfaceHolder display;

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private SeekCompleteListener seekCompleteListener;

    private void checkAlive() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }

    @Override
    public void setDataSource(String url) {
        checkAlive();
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        dataSource = url;
    }

    @Override
    public void setDataSource(String[] urls) {
        setDataSource(urls == null || urls.length == 0 ? null : urls[0]);
    }

    @Override
    public void setDataSource(String url, String key, int type) {
        setDataSource(url);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void prepare() {
        checkAlive();
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        prepared = true;
        renderingReported = false;
    }

    @Override
    public void prepareAsync() {
        prepare();
        prepared = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(WisePlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        checkAlive();
        if (!prepared) {
            throw new IllegalStateException("not prepared");
        }
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
        if (!renderingReported) {
            renderingReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && onInfoListener != null) {
                        onInfoListener.onInfo(WisePlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0, null);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        checkAlive();
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        checkAlive();
        pause();
        prepared = false;
    }

    @Override
    public void seekTo(int msec) {
        checkAlive();
        if (!prepared) {
            throw new IllegalStateException("not prepared");
        }
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(WisePlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentPosition() {
        return playing ? position + (int) (SystemClock.uptimeMillis() - playingSince) : position;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
        released = true;
        display = null;
        onPreparedListener = null;
        onInfoListener = null;
        seekCompleteListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        checkAlive();
        playing = false;
        prepared = false;
        dataSource = null;
        position = 0;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        display = surfaceHolder;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    // Nothing is decoded, so no buffering, completion, error, size or subtitle event is reported.
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleUpdateListener listener) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (display != null) {
            display.setKeepScreenOn(screenOn);
        }
    }

    @Override
    public void addSubtitleSource(String path) {
    }

    @Override
    public PersistableBundle getMetrics() {
        return new PersistableBundle();
    }

    @Override
    public float getPlaySpeed() {
        return 1f;
    }

    @Override
    public void setPlaySpeed(float speed) {
    }

    @Override
    public Object getProperties(int key) {
        return null;
    }

    @Override
    public int setProperties(int key, Object... values) {
        return -1;
    }

    @Override
    public void setNextMediaPlayer(MediaPlayerApi next) {
    }

    @Override
    public void setPlayView(View view) {
    }

    @Override
    public void setSqm(SqmMonitor sqmMonitor) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVideoScalingMode(int mode) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }
}
