/*
 * Holds the process-wide video player setup. A lazily created singleton owns a Cache wrapping a
 * WisePlayerCache. initPlayer starts the WisePlayer SDK with a log level and a cache directory.
 * Static helpers store a VideoRecord as JSON and a guide flag in forum preferences. Cache
 * initializes its player cache on first use through getPlayerCache, sizing it from free storage.
 */
package com.huawei.fans.video_player;

import com.huawei.fans.HwFansApplication;
import com.huawei.hms.framework.common.Logger;
import com.huawei.wisevideo.OnSDKUpdateListener;
import com.huawei.wisevideo.WisePlayer;
import com.huawei.wisevideo.WisePlayerCache;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheDirs;
import unnamed.JsonUtils;
import unnamed.Logger5;
import unnamed.PrefsManager;
import unnamed.StringUtils;

public class PlayerTaskController {


    public static final String TAG = "Video_Player";


    public static final int MAX_DOWNDOWD_UNIT_MB_SIZE = 300;
    public static final int MAX_UPLOAD_MB_SIZE = 800;

    public static PlayerTaskController instance;


    public static final String SP_KEY_VIDEO_RECORD = "video_record";
    public static final String SP_KEY_VIDEO_GUID_NEEDSHOW = "video_guid_need_show";

    /**
     * The inner class needs an enclosing instance, which is why getCache goes through getInstance.
     */
    public final Cache cache = new Cache();

    public static Cache getCache() {
        return getInstance().cache;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    public static PlayerTaskController getInstance() {
        if (instance == null) {
            synchronized (PlayerTaskController.class) {
                if (instance == null) {
                    instance = new PlayerTaskController();
                }
            }
        }
        return instance;
    }

    /**
     * Failures from WisePlayer.init are logged, not rethrown, so callers carry on even if the SDK
     * did not start. The listener only logs.
     */
    public static void initPlayer() {
        Logger5.Log.i("------------------------------------------initPlayer");
        OnSDKUpdateListener updateListener = new OnSDKUpdateListener() {
            @Override
            public void onError(int errorCode) {
                Logger.i(TAG, "onError" + errorCode);
            }

            @Override
            public void onNewVersion() {
                Logger.i(TAG, "onNewVersion");
            }

            @Override
            public void onProgress(int progress) {
                Logger.i(TAG, "onProgress" + progress);
            }
        };
        try {
            WisePlayer.init(HwFansApplication.getContext(), com.huawei.wisevideo.util.log.Logger.Level.DEBUG.getVal(), CacheDirs.getWiseVideoDir().getPath(), false, updateListener);

        } catch (IllegalArgumentException ex) {
            Logger.e(TAG, ex.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

    }


    public class Cache {
        public final WisePlayerCache PlayerCache = new WisePlayerCache(HwFansApplication.getContext());
        public final List<String> CacheUrls = new ArrayList<>();
        /**
         * Stays false after a failed or throwing initCache, so each later getPlayerCache call
         * retries.
         */
        public boolean cacheInited = false;
        public boolean unUseaCache;

        private WisePlayerCache getPlayerCache() {
            if (!cacheInited) {
                initCache();
            }
            return PlayerCache;
        }

        private void initCache() {
            if (cacheInited) {
                return;
            }
            try {
                // The maximum is one eighth of free storage, capped at 943718400 bytes, and the
                // default is that maximum capped at 314572800 bytes. For example, 4 GB free gives
                // a 512 MB maximum and a 300 MB default, while 1 GB free gives 128 MB for both.
                long size = CacheDirs.getAvailableStorageBytes(HwFansApplication.getContext());
                // 最大不超过900MB
                size = Math.min(size / 8, 943718400L);
                // Cannot overflow, because the cap above is below Integer.MAX_VALUE.
                int maxByteSize = (int) size;
                // 默认不超过300MB
                int defaultByte = Math.min(maxByteSize, 314572800);
                cacheInited = PlayerCache.initCache(CacheDirs.getVideoCacheDir().getPath(), maxByteSize, defaultByte);
            } catch (IllegalArgumentException ex) {
                Logger.e(TAG, ex.getMessage());
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }

        }


        public void addCache(String url, int duration) {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }
        }

        /**
         * Removes each tracked URL, stops the player cache, and clears the list only after the
         * loop finishes iterating it.
         */
        public void removeAllCaches() {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }
            for (String url : CacheUrls) {
                playerCache.removeURL(url);
            }
            playerCache.stop();
            CacheUrls.clear();

        }

        /**
         * List.remove drops only the first matching entry, so a URL listed twice stays tracked
         * once.
         */
        public void removeCache(String url) {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }
            CacheUrls.remove(url);
            playerCache.removeURL(url);
        }

    }

    /**
     * Falls back to a new record with every position at -1 when fromJson yields null.
     */
    public static VideoRecord getVideoRecord() {
        String content = PrefsManager.getForumPrefs().getString(SP_KEY_VIDEO_RECORD);
        VideoRecord record = JsonUtils.fromJson(content, VideoRecord.class, new JsonUtils.ClassRule[0]);
        if (record == null) {
            record = new VideoRecord();
        }
        return record;
    }

    /**
     * Defaults to true, so the guide shows until false is stored.
     */
    public static boolean getGuidNeedShow() {
        return PrefsManager.getForumPrefs().getBoolean(SP_KEY_VIDEO_GUID_NEEDSHOW, true);
    }

    public static void setGuidNeedShow(boolean guidNeedShow) {
        PrefsManager.getForumPrefs().putBoolean(SP_KEY_VIDEO_GUID_NEEDSHOW, guidNeedShow);
    }


    /**
     * Writes under the same key that getVideoRecord reads, after passing the JSON through
     * StringUtils.normalize.
     */
    public static void setVideoRecord(VideoRecord videoRecord) {
        String content = JsonUtils.toJsonSimple(videoRecord);
        content = StringUtils.normalize(content);
        Logger5.Log.i("setVideoRecord----------->" + content);
        PrefsManager.getForumPrefs().putString(SP_KEY_VIDEO_RECORD, content);
    }

    /**
     * -1 marks a position not yet recorded; lastId starts at 0.
     */
    public static class VideoRecord {
        public long startPosition = -1;//用户看视频的起始位置
        public long endPosition = -1;//用户退出时候的播放位置
        public long cacheStartPosition = -1;//用户开始缓冲数据
        public long cacheEndPosition = -1;//用户缓冲数据
        public long lastId;

        public VideoRecord() {

        }

        public void setStartPosition(long startPosition) {
            this.startPosition = startPosition;
        }

        public void setEndPosition(long endPosition) {
            this.endPosition = endPosition;
        }

        public void setCacheStartPosition(long cacheStartPosition) {
            this.cacheStartPosition = cacheStartPosition;
        }

        public void setCacheEndPosition(long cacheEndPosition) {
            this.cacheEndPosition = cacheEndPosition;
        }

        public void setLastId(long lastId) {
            this.lastId = lastId;
        }
    }

}
