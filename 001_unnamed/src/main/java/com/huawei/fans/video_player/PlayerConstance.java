package com.huawei.fans.video_player;

import java.util.HashMap;
import java.util.Map;

import unnamed.MediaPlayerApi;

/**
 * The player's info and error codes as VideoTask hands them to its callbacks.
 */
public final class PlayerConstance {

    private PlayerConstance() {
    }

    public enum Info {
        MEDIA_INFO_AUDIO_NOT_PLAYING(MediaPlayerApi.MEDIA_INFO_AUDIO_NOT_PLAYING, "audio not playing"),
        MEDIA_INFO_VIDEO_NOT_PLAYING(MediaPlayerApi.MEDIA_INFO_VIDEO_NOT_PLAYING, "video not playing"),
        MEDIA_INFO_BAD_INTERLEAVING(MediaPlayerApi.MEDIA_INFO_BAD_INTERLEAVING, "bad interleaving"),
        MEDIA_INFO_BUFFRING_START(MediaPlayerApi.MEDIA_INFO_BUFFERING_START, "buffering start"),
        MEDIA_INFO_BUFFERING_END(MediaPlayerApi.MEDIA_INFO_BUFFERING_END, "buffering end"),
        MEDIA_INFO_NOT_SEEKABLE(MediaPlayerApi.MEDIA_INFO_NOT_SEEKABLE, "not seekable"),
        MEDIA_INFO_VIDEO_RENDERING_START(MediaPlayerApi.MEDIA_INFO_VIDEO_RENDERING_START, "video rendering start"),
        MEDIA_INFO_VIDEO_TRACK_LAGGING(MediaPlayerApi.MEDIA_INFO_VIDEO_TRACK_LAGGING, "video track lagging"),
        MEDIA_INFO_METADATA_UPDATE(MediaPlayerApi.MEDIA_INFO_METADATA_UPDATE, "metadata update"),
        MEDIA_INFO_UNSUPPORTED_SUBTITLE(MediaPlayerApi.MEDIA_INFO_UNSUPPORTED_SUBTITLE, "unsupported subtitle"),
        MEDIA_INFO_SUBTITLE_TIMED_OUT(MediaPlayerApi.MEDIA_INFO_SUBTITLE_TIMED_OUT, "subtitle timed out"),
        MEDIA_INFO_UNKNOWN(MediaPlayerApi.MEDIA_INFO_UNKNOWN, "unknown"),
        MEDIA_INFO_CDN_SWITCH(MediaPlayerApi.MEDIA_INFO_CDN_SWITCH, "cdn switch"),
        /** Stands for a code that has no entry; it is not in the map. */
        MEDIA_INFO_OTHER_UNKNOWN(-1, "other unknown");

        public final int code;
        public final String msg;

        Info(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /** Every Info but MEDIA_INFO_OTHER_UNKNOWN, keyed by its code. */
    public static Map<Integer, Info> getInfoMap() {
        Map<Integer, Info> map = new HashMap<>();
        for (Info info : Info.values()) {
            if (info != Info.MEDIA_INFO_OTHER_UNKNOWN) {
                map.put(info.code, info);
            }
        }
        return map;
    }

    /** One error the player reports: its group (what) and code (extra), what it means and what to do. */
    public static final class Error {
        public final int errorGroupCode;
        public final int playErrorCode;
        public final String errorMsg;
        public final String dealMsg;

        public Error(int errorGroupCode, int playErrorCode, String errorMsg, String dealMsg) {
            this.errorGroupCode = errorGroupCode;
            this.playErrorCode = playErrorCode;
            this.errorMsg = errorMsg;
            this.dealMsg = dealMsg;
        }

        /** Each group (unknown, server died) with each code, keyed "group_code". */
        public static Map<String, Error> getErrorMap() {
            int[] groups = {MediaPlayerApi.MEDIA_ERROR_UNKNOWN, MediaPlayerApi.MEDIA_ERROR_SERVER_DIED};
            String[] groupMsgs = {"unknown error", "media server died"};
            int[] codes = {MediaPlayerApi.MEDIA_ERROR_IO, MediaPlayerApi.MEDIA_ERROR_MALFORMED,
                    MediaPlayerApi.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
                    MediaPlayerApi.MEDIA_ERROR_UNSUPPORTED, MediaPlayerApi.MEDIA_ERROR_TIMED_OUT};
            String[] codeMsgs = {"file or network error", "malformed stream", "not valid for progressive playback",
                    "unsupported format", "timed out"};
            String[] deals = {"check the network and retry", "the video cannot be played", "the video cannot be played",
                    "the video cannot be played", "check the network and retry"};
            Map<String, Error> map = new HashMap<>();
            for (int g = 0; g < groups.length; g++) {
                for (int c = 0; c < codes.length; c++) {
                    map.put(groups[g] + "_" + codes[c],
                            new Error(groups[g], codes[c], groupMsgs[g] + ": " + codeMsgs[c], deals[c]));
                }
            }
            return map;
        }
    }
}
