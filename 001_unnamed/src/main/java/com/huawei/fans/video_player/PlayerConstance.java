package com.huawei.fans.video_player;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.MediaPlayerApi;

/**
 * The player's info and error reports in readable form. Info values are keyed by the player's info
 * code; errors by "what_extra" as the player reports them.
 */
public final class PlayerConstance {

    private PlayerConstance() {
    }

    public enum Info {
        MEDIA_INFO_AUDIO_NOT_PLAYING(MediaPlayerApi.MEDIA_INFO_AUDIO_NOT_PLAYING, "audio not playing"),
        MEDIA_INFO_VIDEO_NOT_PLAYING(MediaPlayerApi.MEDIA_INFO_VIDEO_NOT_PLAYING, "video not playing"),
        MEDIA_INFO_BAD_INTERLEAVING(MediaPlayerApi.MEDIA_INFO_BAD_INTERLEAVING, "bad interleaving"),
        MEDIA_INFO_BUFFRING_START(MediaPlayerApi.MEDIA_INFO_BUFFERING_START, "buffering started"),
        MEDIA_INFO_BUFFERING_END(MediaPlayerApi.MEDIA_INFO_BUFFERING_END, "buffering ended"),
        MEDIA_INFO_NOT_SEEKABLE(MediaPlayerApi.MEDIA_INFO_NOT_SEEKABLE, "not seekable"),
        MEDIA_INFO_VIDEO_RENDERING_START(MediaPlayerApi.MEDIA_INFO_VIDEO_RENDERING_START, "first frame shown"),
        MEDIA_INFO_VIDEO_TRACK_LAGGING(MediaPlayerApi.MEDIA_INFO_VIDEO_TRACK_LAGGING, "video track lagging"),
        MEDIA_INFO_METADATA_UPDATE(MediaPlayerApi.MEDIA_INFO_METADATA_UPDATE, "metadata updated"),
        MEDIA_INFO_UNSUPPORTED_SUBTITLE(MediaPlayerApi.MEDIA_INFO_UNSUPPORTED_SUBTITLE, "subtitle not supported"),
        MEDIA_INFO_SUBTITLE_TIMED_OUT(MediaPlayerApi.MEDIA_INFO_SUBTITLE_TIMED_OUT, "subtitle timed out"),
        MEDIA_INFO_UNKNOWN(MediaPlayerApi.MEDIA_INFO_UNKNOWN, "unknown info"),
        MEDIA_INFO_CDN_SWITCH(MediaPlayerApi.MEDIA_INFO_CDN_SWITCH, "content server switched"),
        /** Any code the player reports that has no entry here. */
        MEDIA_INFO_OTHER_UNKNOWN(-1, "other info");

        public final int code;
        public final String msg;

        Info(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private static final Map<Integer, Info> INFO_MAP;

    static {
        Map<Integer, Info> map = new HashMap<>();
        for (Info info : Info.values()) {
            if (info != Info.MEDIA_INFO_OTHER_UNKNOWN) {
                map.put(info.code, info);
            }
        }
        INFO_MAP = Collections.unmodifiableMap(map);
    }

    public static Map<Integer, Info> getInfoMap() {
        return INFO_MAP;
    }

    /** A playback failure: the player's kind (group) and detail codes, what failed, and what to do. */
    public enum Error {
        UNKNOWN_IO(MediaPlayerApi.MEDIA_ERROR_UNKNOWN, MediaPlayerApi.MEDIA_ERROR_IO,
                "the video could not be read", "check the network and try again"),
        UNKNOWN_MALFORMED(MediaPlayerApi.MEDIA_ERROR_UNKNOWN, MediaPlayerApi.MEDIA_ERROR_MALFORMED,
                "the video data is damaged", "the video cannot be played"),
        UNKNOWN_UNSUPPORTED(MediaPlayerApi.MEDIA_ERROR_UNKNOWN, MediaPlayerApi.MEDIA_ERROR_UNSUPPORTED,
                "the video format is not supported", "the video cannot be played"),
        UNKNOWN_TIMED_OUT(MediaPlayerApi.MEDIA_ERROR_UNKNOWN, MediaPlayerApi.MEDIA_ERROR_TIMED_OUT,
                "loading the video timed out", "check the network and try again"),
        UNKNOWN_NOT_PROGRESSIVE(MediaPlayerApi.MEDIA_ERROR_UNKNOWN,
                MediaPlayerApi.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
                "the video cannot be played while it loads", "the video cannot be played"),
        SERVER_DIED(MediaPlayerApi.MEDIA_ERROR_SERVER_DIED, 0,
                "the player stopped", "open the video again");

        public final int errorGroupCode;
        public final int playErrorCode;
        public final String errorMsg;
        public final String dealMsg;

        Error(int errorGroupCode, int playErrorCode, String errorMsg, String dealMsg) {
            this.errorGroupCode = errorGroupCode;
            this.playErrorCode = playErrorCode;
            this.errorMsg = errorMsg;
            this.dealMsg = dealMsg;
        }

        private static final Map<String, Error> ERROR_MAP;

        static {
            Map<String, Error> map = new HashMap<>();
            for (Error error : values()) {
                map.put(error.errorGroupCode + "_" + error.playErrorCode, error);
            }
            ERROR_MAP = Collections.unmodifiableMap(map);
        }

        public static Map<String, Error> getErrorMap() {
            return ERROR_MAP;
        }
    }
}
