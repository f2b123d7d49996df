package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * The vendor video SDK's player contract (the SDK is not available; its stand-in
 * com.huawei.wisevideo.WisePlayer implements this). Player contract. Its constants fall into two numeric ranges: small codes from -1 to a few
 * thousand, and nine-digit codes.
 */
public interface MediaPlayerApi {
    /**
     * These come as CODE_/ID_ pairs whose names spell their values, e.g. CODE_100201403 =
     * 100201403 beside ID_5003 = 5003. Changing a value without renaming it breaks that match.
     */
    int CODE_100201403 = 100201403;
    int ID_5003 = 5003;
    int CODE_100201404 = 100201404;
    int ID_5004 = 5004;
    int CODE_100201405 = 100201405;
    int ID_5005 = 5005;
    int CODE_100201406 = 100201406;
    int ID_5006 = 5006;
    int CODE_100201407 = 100201407;
    int ID_5007 = 5007;
    int CODE_100201408 = 100201408;
    int ID_5008 = 5008;
    int CODE_100201409 = 100201409;
    int ID_5009 = 5009;
    int CODE_100201410 = 100201410;
    int ID_5010 = 5010;
    int CODE_100201411 = 100201411;
    int ID_5011 = 5011;
    int CODE_100201412 = 100201412;
    int ID_5012 = 5012;
    int CODE_100201413 = 100201413;
    int ID_5013 = 5013;
    int CODE_100201414 = 100201414;
    int ID_5014 = 5014;
    /**
     * The nine-digit MEDIA_ERROR_ values are all multiples of 1000, e.g. MEDIA_ERROR_PROTOCOL_SPEC
     * = 100201000. The CODE_1002014xx and CODE_1002015xx constants share its first six digits,
     * 100201.
     */
    int MEDIA_ERROR_BITRATE_IS_FILTERED = 100802000;
    int MEDIA_ERROR_BUFFER_TIME_OUT = 101801000;
    int MEDIA_ERROR_DRM_FAILED = 100401000;
    int MEDIA_ERROR_EXTERNAL = 100502000;
    int MEDIA_ERROR_HMS_COULDNT_CONNECT = 101201000;
    int MEDIA_ERROR_INDEX_HMS_ERROR = 101701000;
    int MEDIA_ERROR_INDEX_TIMEOUT = 101702000;
    int MEDIA_ERROR_INTERNAL = 100501000;
    int MEDIA_ERROR_INVALID_SERVER = 102002000;
    int MEDIA_ERROR_INVALID_STREAM = 101601000;
    /**
     * Every interface field is implicitly public static final, so the explicit modifiers on some
     * of these constants change nothing.
     */
    public static final int MEDIA_ERROR_IO = 1001;
    int MEDIA_ERROR_LICENSE_LIMITED = 101901000;
    int MEDIA_ERROR_LOAD_LIBRARY_FAILED = 101001000;
    public static final int MEDIA_ERROR_MALFORMED = 1002;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 1003;
    int MEDIA_ERROR_NO_SSL_CERTIFICATE = 102001000;
    int MEDIA_ERROR_OUTPUT_BLOCKING = 100601000;
    int MEDIA_ERROR_PARSE_FAILED = 100301000;
    int MEDIA_ERROR_PLAYLIST_HMS_ERROR = 101402000;
    int MEDIA_ERROR_PLAYLIST_NOT_UPDATED = 101403000;
    int MEDIA_ERROR_PLAYLIST_TIMEOUT = 101401000;
    int MEDIA_ERROR_PROTOCOL_SPEC = 100201000;
    int MEDIA_ERROR_ROOTED = 100701000;
    int MEDIA_ERROR_RRS_COULDNT_CONNECT = 101103000;
    int MEDIA_ERROR_RRS_ERROR = 101101000;
    int MEDIA_ERROR_RRS_TIMEOUT = 101102000;
    public static final int MEDIA_ERROR_SERVER_DIED = 101;
    int MEDIA_ERROR_SET_PLAYMODE_AUDIO = 102101000;
    int MEDIA_ERROR_SET_PLAYMODE_NORMAL = 102102000;
    public static final int MEDIA_ERROR_TIMED_OUT = 1005;
    int MEDIA_ERROR_TSTV_INDEX_ERROR = 101301000;
    int MEDIA_ERROR_TSTV_PLAYLIST_ERROR = 101302000;
    int MEDIA_ERROR_TS_TIMEOUT = 101501000;
    public static final int MEDIA_ERROR_UNKNOWN = 102;
    public static final int MEDIA_ERROR_UNSUPPORTED = 1004;
    int MEDIA_ERROR_UNSUPPORTED_BANDWIDTH = 100803000;
    int MEDIA_ERROR_UNSUPPORTED_RESOLUTION = 100801000;
    /**
     * MEDIA_INFO_ values lie between 201 and 217. 214, 218 and 219 appear only as ID_ constants,
     * and CODE_201 repeats 201, so a value alone does not identify its constant.
     */
    int MEDIA_INFO_AUDIO_NOT_PLAYING = 201;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 203;
    public static final int MEDIA_INFO_BUFFERING_END = 205;
    public static final int MEDIA_INFO_BUFFERING_START = 204;
    int MEDIA_INFO_CDN_SWITCH = 213;
    public static final int MEDIA_INFO_METADATA_UPDATE = 209;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 206;
    int MEDIA_INFO_SUBTITLE_DESELECT_FAILED = 217;
    int MEDIA_INFO_SUBTITLE_PARSE_FAILED = 215;
    int MEDIA_INFO_SUBTITLE_SELECT_FAILED = 216;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 211;
    int MEDIA_INFO_UNKNOWN = 212;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 210;
    int MEDIA_INFO_VIDEO_NOT_PLAYING = 202;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 207;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 208;
    int MEDIA_SEEK_INVALID_SEEK_STATE = 100903000;
    int MEDIA_SEEK_NO_AVAILABLE_FILE_POSITION = 100902000;
    int MEDIA_SEEK_NO_AVAILABLE_SEGMENT = 100901000;
    int MEDIA_URL_ARRAY_LENGTH_ERROR = 100102000;
    int MEDIA_URL_ERROR = 100101000;
    int CODE_100201415 = 100201415;
    int ID_6000 = 6000;
    int CODE_100201416 = 100201416;
    int ID_6001 = 6001;
    int CODE_100201417 = 100201417;
    int ID_6002 = 6002;
    int CODE_100201423 = 100201423;
    int ID_6003 = 6003;
    int CODE_100201500 = 100201500;
    int ID_6004 = 6004;
    int CODE_100201501 = 100201501;
    int ID_6005 = 6005;
    int CODE_100201502 = 100201502;
    int ID_7001 = 7001;
    int CODE_100201503 = 100201503;
    int ID_7002 = 7002;
    int CODE_100201504 = 100201504;
    int ID_7003 = 7003;
    /**
     * Named for setVideoScalingMode. 301 and 302 lie outside the MEDIA_INFO_ range of 201 to 217.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 301;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 302;
    int CODE_100201505 = 100201505;
    int ID_7004 = 7004;
    /**
     * These share their first six digits, 100401, with MEDIA_ERROR_DRM_FAILED (100401000).
     */
    int CODE_100401002 = 100401002;
    int CODE_100401003 = 100401003;
    int CODE_100401004 = 100401004;
    int CODE_100401005 = 100401005;
    int CODE_100401006 = 100401006;
    int ID_100401007 = 100401007;
    int ID_100401008 = 100401008;
    int ID_100401009 = 100401009;
    int ID_100401010 = 100401010;
    int ID_100401011 = 100401011;
    int ID_100401012 = 100401012;
    int ID_100401013 = 100401013;
    int ID_100401014 = 100401014;
    int ID_100401015 = 100401015;
    int ID_100401016 = 100401016;
    int ID_100401017 = 100401017;
    int ID_100401018 = 100401018;
    int ID_100401019 = 100401019;
    int ID_100401020 = 100401020;
    int ID_100401021 = 100401021;
    int ID_100401022 = 100401022;
    /**
     * -1 and 0 are ordinary codes here, so neither can mark "no code" when compared against these
     * constants.
     */
    int CODE_NEG_ONE = -1;
    int ID_214 = 214;
    int CODE_ZERO = 0;
    int ID_218 = 218;
    int CODE_ONE = 1;
    int ID_219 = 219;
    int CODE_TWO = 2;
    int ID_401001 = 401001;
    int CODE_201 = 201;
    int ID_402001 = 402001;
    /**
     * Continues the run from MEDIA_ERROR_IO (1001) to MEDIA_ERROR_TIMED_OUT (1005).
     */
    int CODE_1006 = 1006;
    int ID_402003 = 402003;
    int CODE_1007 = 1007;
    int ID_409999 = 409999;
    int CODE_100201400 = 100201400;
    int ID_5000 = 5000;
    int CODE_100201401 = 100201401;
    int ID_5001 = 5001;
    int CODE_100201402 = 100201402;
    int ID_5002 = 5002;

    void addSubtitleSource(String str);

    int getCurrentPosition();

    int getDuration();

    PersistableBundle getMetrics();

    float getPlaySpeed() throws IllegalStateException;

    /**
     * Keyed by int with an untyped result, so the caller must know the expected type and cast.
     */
    Object getProperties(int i);

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    /**
     * IllegalStateException is unchecked, so declaring it on state-sensitive calls like this does
     * not force callers to handle it.
     */
    boolean isPlaying() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void prepare() throws IllegalStateException, IOException;

    void prepareAsync() throws IllegalStateException, IOException;

    void release();

    void reset();

    void seekTo(int i) throws IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> map,
                       List<HttpCookie> list) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException;

    void setDataSource(String str) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException;

    /**
     * Unlike the other setDataSource overloads, this one declares neither IOException nor
     * IllegalStateException, so callers need no checked-exception handling.
     */
    void setDataSource(String url, String contentId, int type) throws IllegalArgumentException;

    void setDataSource(String[] strArr) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException;

    void setDisplay(SurfaceHolder surfaceHolder) throws IllegalStateException;

    void setLooping(boolean z);

    /**
     * Accepts any implementation of this interface, not a concrete player class.
     */
    void setNextMediaPlayer(MediaPlayerApi mediaPlayerApi) throws IllegalArgumentException;

    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnSeekCompleteListener(SeekCompleteListener seekCompleteListener);

    void setOnSubtitleUpdateListener(SubtitleUpdateListener subtitleUpdateListener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setPlaySpeed(float f) throws IllegalStateException, IllegalArgumentException;

    void setPlayView(View view) throws IllegalStateException;

    /**
     * Takes a variable number of values for one int key and returns an int. No constants here name
     * the keys or results.
     */
    int setProperties(int i, Object... objArr);

    void setScreenOnWhilePlaying(boolean z);

    void setSqm(SqmMonitor sqmMonitor);

    void setSurface(Surface surface) throws IllegalStateException;

    /**
     * VIDEO_SCALING_MODE_SCALE_TO_FIT (301) and VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
     * (302) are the constants named for this.
     */
    void setVideoScalingMode(int i);

    void setVolume(float leftVolume, float rightVolume);

    void setWakeMode(Context context, int i);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerApi paramMediaPlayerApi, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerApi paramMediaPlayerApi);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayerApi paramMediaPlayerApi, int whatError, int extra);
    }

    public interface OnInfoListener {
        /**
         * Unlike OnErrorListener, this callback carries an extra Object with no declared type,
         * which receivers must check or cast.
         */
        boolean onInfo(MediaPlayerApi paramMediaPlayerApi, int whatInfo, int extra, Object obj);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayerApi paramMediaPlayerApi);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerApi paramMediaPlayerApi, int width, int height);
    }

    public interface SeekCompleteListener {
        void onSeekComplete(MediaPlayerApi paramMediaPlayerApi);
    }

    public interface SubtitleUpdateListener {
        /**
         * Both methods share one signature, and an implementer must provide both.
         */
        void onSubtitleDataUpdate(MediaPlayerApi paramMediaPlayerApi, Parcelable[] paramParcelableArr);

        void onSubtitleUpdate(MediaPlayerApi paramMediaPlayerApi, Parcelable[] paramParcelableArr);
    }
}
