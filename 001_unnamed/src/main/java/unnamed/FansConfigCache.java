/*
 * Keeps the forum config as JSON in cache preferences with a save timestamp, and turns a possibly
 * null config into limits that fall back to defaults. requestConfig wraps the caller's listener in
 * ConfigCallbackWrapper. It then answers at once from the cache or, when forced, empty or expired,
 * calls CircleApi.getConfig with a ConfigRequest holding the wrapper and the old cache.
 * getEmojiMap starts one such request on its first call and otherwise returns the shared emojiMap,
 * which only setEmojiMap assigns.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.FansConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存fans的配置信息，保存在缓存偏好设置中。
 */
public class FansConfigCache {

    public static Map toEmojiMap(FansConfigInfo config) {
        return buildEmojiMap(config);
    }

    public static void cacheConfig(FansConfigInfo config) {
        saveToCache(config);
    }

    /**
     * @see FansConfigInfo#getAllowat()
     */
    public static int getAllowAt(FansConfigInfo config) {
        return config == null ? DEFAULT_ALLOWAT : config.getAllowat();
    }

    /**
     * @see FansConfigInfo#getSmilelist()
     * @see #getEmojiMap()
     */
    public static List<FansConfigInfo.EmojiPair> getSmileList(FansConfigInfo config) {
        return config == null ? null : config.getSmilelist();
    }

    /**
     * @see FansConfigInfo#getFloodctrl()
     */
    public static int getFloodCtrl(FansConfigInfo config) {
        return config == null ? DEFAULT_FLOOD_CTRL : config.getFloodctrl();
    }

    /**
     * 未设置（不大于0）时不限制长度
     *
     * @see FansConfigInfo#getMaxpostsize()
     */
    public static int getMaxPostSize(FansConfigInfo config) {
        // A null config gives 6000; a stored size of 0 or less means unlimited, so 0 yields
        // Integer.MAX_VALUE while 500 yields 500.
        return config == null ? DEFAULT_MAX_POST_SIZE : (config.getMaxpostsize() > 0 ? config.getMaxpostsize() : Integer.MAX_VALUE);
    }

    /**
     * @see FansConfigInfo#getMaxtitlesize()
     */
    public static int getMaxTitleSize(FansConfigInfo config) {
        // Unlike the post size, a title size of 0 or less falls back to the default 80 instead of
        // meaning unlimited.
        return config == null || config.getMaxtitlesize() <= 0 ? DEFAULT_MAX_TITLE_SIZE : config.getMaxtitlesize();
    }

    /**
     * @see FansConfigInfo#getMinpostsize()
     */
    public static int getMinPostSize(FansConfigInfo config) {
        return config == null ? DEFAULT_MIN_POST_SIZE : config.getMinpostsize();
    }

    /**
     * 表情列表转map，以code做键
     */
    public static Map<String, FansConfigInfo.EmojiPair> buildEmojiMap(FansConfigInfo config) {
        // A null config gives null rather than an empty map.
        if (config == null) {
            return null;
        }
        List<FansConfigInfo.EmojiPair> list = getSmileList(config);
        Map<String, FansConfigInfo.EmojiPair> map = new HashMap<String, FansConfigInfo.EmojiPair>();
        int size = ArrayUtils2.size(list);
        for (int i = 0; i < size; i++) {
            FansConfigInfo.EmojiPair pair = list.get(i);
            // Pairs sharing a code overwrite each other, so the last one in list order wins.
            map.put(pair.getCode(), pair);
        }

        return map;
    }

    /**
     * Shared across callers; null until setEmojiMap stores a map.
     */
    public static Map<String, FansConfigInfo.EmojiPair> emojiMap;
    public static boolean initialized = false;

    public static boolean setInitialized(boolean initialized) {
        FansConfigCache.initialized = initialized;
        return initialized;
    }

    public static Map setEmojiMap(Map emojiMap) {
        FansConfigCache.emojiMap = emojiMap;
        return emojiMap;
    }

    /**
     * 第一次获取时可能是null，配置只在第一次调用时请求<br/>
     */
    public static Map<String, FansConfigInfo.EmojiPair> getEmojiMap() {
        // init config when started
        if (!initialized) {
            // Set before the request, so later calls never request again, even while the first
            // request is still pending and the map is still null.
            initialized = true;
            // A cached config up to one week old is reused instead of fetched.
            requestConfig(new ConfigLoadListener(), DateUtils2.getWeekMillis());
        }

        return emojiMap;
    }


    public static void requestConfig(ConfigListener listener) {
        // Expiry defaults to ten times DateUtils2.getSecondMillis(), without forcing a server
        // fetch.
        requestConfig(listener, false, DateUtils2.getSecondMillis() * 10L);
    }

    /**
     * @param expireIn 缓存的有效时长（单位为ms），如果超过该时长，则重新获取<br/>
     */
    public static void requestConfig(ConfigListener listener, long expireIn) {
        requestConfig(listener, false, expireIn);
    }

    /**
     * @param fromServer 是否必须重新获取，如果是，则expireIn这1个参数无效<br/>
     * @param expireIn   缓存的有效时长（单位为ms），如果超过该时长，则重新获取<br/>
     */
    public static void requestConfig(ConfigListener listener, boolean fromServer, long expireIn) {
        // wrap listener
        final ConfigListener wrappedListener = new ConfigCallbackWrapper(listener);

        // 检查缓存
        FansConfigInfo cache = loadCachedConfig();
        // fromServer short-circuits the other checks; a missing or expired cache also triggers the
        // fetch, and the stale cache is still passed to the request.
        if (fromServer || cache == null || isCacheExpired(expireIn)) {
            CircleApi.getConfig(new ConfigRequest(wrappedListener, cache));
        } else {
            // 直接返回数据
            wrappedListener.onConfigGeted(cache);
        }
    }


    public static boolean isCacheExpired(long expireTime) {
        // A missing timestamp reads as 0, so the cache counts as expired; for example, saved at
        // 1,000 with now at 12,000 and expireIn 10,000 gives 11,000 > 10,000, which is expired.
        long lastCacheTime = PrefsManager.getCachePrefs().getLong(CONFIG_CACHE_TIME_KEY, 0L);
        return System.currentTimeMillis() - lastCacheTime > expireTime;
    }

    public static FansConfigInfo loadCachedConfig() {
        return JsonUtils.fromJson(PrefsManager.getCachePrefs().getString(CONFIG_CACHE_KEY), FansConfigInfo.class, new JsonUtils.ClassRule[0]);
    }

    public static void saveToCache(FansConfigInfo config) {
        // Null is ignored, leaving the previous JSON and timestamp in place.
        if (config == null) {
            return;
        }

        // 保存到缓存内
        String json = JsonUtils.toJsonSimple(config);
        long now = System.currentTimeMillis();

        PrefsManager.getCachePrefs().putString(CONFIG_CACHE_KEY, json);
        // The timestamp is written after the JSON and is what isCacheExpired compares against.
        PrefsManager.getCachePrefs().putLong(CONFIG_CACHE_TIME_KEY, now);
    }

    public static final String CONFIG_CACHE_KEY = "cache_config";
    public static final String CONFIG_CACHE_TIME_KEY = "cache_config_time";
    public static final int DEFAULT_ALLOWAT = 15;
    public static final int DEFAULT_FLOOD_CTRL = 30;
    public static final int DEFAULT_MIN_POST_SIZE = 0;
    public static final int DEFAULT_MAX_POST_SIZE = 6000;
    public static final int DEFAULT_MAX_TITLE_SIZE = 80;

    /**
     * 获取到配置时回调<br/>
     */
    public interface ConfigListener {
        void onConfigGeted(FansConfigInfo cache);
    }
}
