// Stand-in for the vendor video SDK's player (a player engine, not rebuilt): the SDK's player contract
// (unnamed.MediaPlayerApi) carried out by android.media.MediaPlayer. Android's info and error codes are
// translated to the SDK's; subtitles, which MediaPlayer does not load from side files, are not shown.
package com.huawei.wisevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MediaPlayerApi;
import unnamed.SqmMonitor;

public class WisePlayer implements MediaPlayerApi {

    /** Starts the SDK; the stand-in needs nothing set up and reports no SDK update. */
    public static void init(Context context, int logLevel, String workDir, boolean useCellular,
            OnSDKUpdateListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<Integer, Object> properties = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private SeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private SubtitleUpdateListener subtitleUpdateListener;

    public WisePlayer() {
        player.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(this, infoCode(what), extra, null));
        player.setOnErrorListener((mp, what, extra) ->
                onErrorListener != null && onErrorListener.onError(this, errorCode(what), errorCode(extra)));
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        });
    }

    /** Android's info codes in the SDK's numbering; others pass as they are. */
    static int infoCode(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                return MEDIA_INFO_VIDEO_RENDERING_START;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                return MEDIA_INFO_BUFFERING_START;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                return MEDIA_INFO_BUFFERING_END;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                return MEDIA_INFO_VIDEO_TRACK_LAGGING;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                return MEDIA_INFO_BAD_INTERLEAVING;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                return MEDIA_INFO_NOT_SEEKABLE;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                return MEDIA_INFO_METADATA_UPDATE;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                return MEDIA_INFO_UNSUPPORTED_SUBTITLE;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                return MEDIA_INFO_SUBTITLE_TIMED_OUT;
            case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
                return MEDIA_INFO_AUDIO_NOT_PLAYING;
            case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING:
                return MEDIA_INFO_VIDEO_NOT_PLAYING;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                return MEDIA_INFO_UNKNOWN;
            default:
                return what;
        }
    }

    /** Android's error codes (kind and detail) in the SDK's numbering; others pass as they are. */
    static int errorCode(int code) {
        switch (code) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return MEDIA_ERROR_UNKNOWN;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return MEDIA_ERROR_SERVER_DIED;
            case MediaPlayer.MEDIA_ERROR_IO:
                return MEDIA_ERROR_IO;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return MEDIA_ERROR_MALFORMED;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return MEDIA_ERROR_UNSUPPORTED;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return MEDIA_ERROR_TIMED_OUT;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
            default:
                return code;
        }
    }

    @Override
    public void addSubtitleSource(String str) {
        // Side-loaded subtitles are not shown by this stand-in.
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public PersistableBundle getMetrics() {
        return Build.VERSION.SDK_INT >= 26 ? player.getMetrics() : new PersistableBundle();
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        return Build.VERSION.SDK_INT >= 23 ? player.getPlaybackParams().getSpeed() : 1.0f;
    }

    @Override
    public Object getProperties(int i) {
        return properties.get(i);
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        return player.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        player.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        player.prepareAsync();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void seekTo(int i) throws IllegalStateException {
        player.seekTo(i);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map, List<HttpCookie> list)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        if (Build.VERSION.SDK_INT >= 26 && list != null) {
            player.setDataSource(context, uri, map, list);
        } else {
            player.setDataSource(context, uri, map);
        }
    }

    @Override
    public void setDataSource(String str)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        player.setDataSource(str);
    }

    /** The SDK's (url, content id, type) form; only the url is needed here. */
    @Override
    public void setDataSource(String url, String contentId, int type) throws IllegalArgumentException {
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Several addresses of one stream: the first is played. */
    @Override
    public void setDataSource(String[] strArr)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        if (strArr == null || strArr.length == 0) {
            throw new IllegalArgumentException("no url");
        }
        player.setDataSource(strArr[0]);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) throws IllegalStateException {
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void setLooping(boolean z) {
        player.setLooping(z);
    }

    @Override
    public void setNextMediaPlayer(MediaPlayerApi next) throws IllegalArgumentException {
        player.setNextMediaPlayer(next instanceof WisePlayer ? ((WisePlayer) next).player : null);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleUpdateListener listener) {
        this.subtitleUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    @Override
    public void setPlaySpeed(float f) throws IllegalStateException, IllegalArgumentException {
        if (Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(f));
        }
    }

    /** A SurfaceView shows the picture through its holder, a TextureView through its surface. */
    @Override
    public void setPlayView(View view) throws IllegalStateException {
        if (view instanceof SurfaceView) {
            player.setDisplay(((SurfaceView) view).getHolder());
        } else if (view instanceof TextureView) {
            SurfaceTexture texture = ((TextureView) view).getSurfaceTexture();
            if (texture != null) {
                player.setSurface(new Surface(texture));
            }
        }
    }

    @Override
    public int setProperties(int i, Object... objArr) {
        properties.put(i, objArr != null && objArr.length == 1 ? objArr[0] : objArr);
        return 0;
    }

    /** Playback quality reports are not collected by this stand-in. */
    @Override
    public void setSqm(SqmMonitor sqmMonitor) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean z) {
        player.setScreenOnWhilePlaying(z);
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        player.setSurface(surface);
    }

    /** The SDK's 301/302 are Android's fit and crop modes. */
    @Override
    public void setVideoScalingMode(int i) {
        player.setVideoScalingMode(i == VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setWakeMode(Context context, int i) {
        player.setWakeMode(context, i);
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }
}
