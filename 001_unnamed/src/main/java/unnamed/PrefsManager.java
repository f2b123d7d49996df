/*
 * Gives typed, error-tolerant access to several named SharedPreferences files through one lazily
 * created PrefsManager. BasePrefs opens a private-mode file by name, and each nested subclass
 * fixes the file name and holds key constants for that file. Reads return the given default for an
 * empty key, or when the stored value cannot be read as the requested type. Writes ignore empty
 * keys and commit synchronously. The manager keeps one wrapper each for the forum, cache and
 * data-save files; the two settings wrappers have no cached getter here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.fans.HwFansApplication;

public class PrefsManager {

    public static abstract class BasePrefs {

        public final String name;
        public final SharedPreferences preferences;

        /**
         * Opens the file with the context that HwFansApplication.getContext returns.
         */
        public BasePrefs(final String name) {
            this(HwFansApplication.getContext(), name);
        }

        public BasePrefs(final Context context, final String name) {
            this.name = name;
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * Removes every key in this file, and commit blocks until the change is written.
         */
        public final void clear() {
            if (this.preferences != null) {
                preferences.edit().clear().commit();
            }
        }

        public final boolean getBoolean(final String key) {
            return getBoolean(key, false);
        }

        /**
         * The catch covers a key stored with a different type, for which SharedPreferences throws
         * ClassCastException, so the caller gets defValue instead. The other getters follow the
         * same pattern.
         */
        public final boolean getBoolean(final String key, final boolean defValue) {
            if (this.preferences != null && !TextUtils.isEmpty(key)) {
                try {
                    return this.preferences.getBoolean(key, defValue);
                } catch (Exception unused) {
                    return defValue;
                }
            }
            return defValue;
        }

        public final int getInt(final String key) {
            return getInt(key, 0);
        }

        public final int getInt(final String key, final int defValue) {
            if (this.preferences != null && !TextUtils.isEmpty(key)) {
                try {
                    return this.preferences.getInt(key, defValue);
                } catch (Exception unused) {
                    return defValue;
                }
            }
            return defValue;
        }

        public final long getLong(final String key) {
            return getLong(key, 0);
        }

        public final long getLong(final String key, final long defValue) {
            if (this.preferences != null && !TextUtils.isEmpty(key)) {
                try {
                    return this.preferences.getLong(key, defValue);
                } catch (Exception unused) {
                    return defValue;
                }
            }
            return defValue;
        }

        /**
         * Returns null when the key is missing or empty.
         */
        public final String getString(final String key) {
            return getString(key, null);
        }

        public final String getString(final String key, final String defValue) {
            if (this.preferences != null && !TextUtils.isEmpty(key)) {
                try {
                    return this.preferences.getString(key, defValue);
                } catch (Exception unused) {
                    return defValue;
                }
            }
            return defValue;
        }

        /**
         * commit writes synchronously and its boolean result is ignored, so a failed write goes
         * unnoticed. An empty or null key makes the call do nothing, and the other put methods
         * behave the same way.
         */
        public final void putBoolean(final String key, final boolean value) {
            if (this.preferences == null || TextUtils.isEmpty(key)) {
                return;
            }
            this.preferences.edit().putBoolean(key, value).commit();
        }

        public final void putInt(final String key, final int value) {
            if (this.preferences == null || TextUtils.isEmpty(key)) {
                return;
            }
            this.preferences.edit().putInt(key, value).commit();
        }

        public final void putLong(final String key, final long value) {
            if (this.preferences == null || TextUtils.isEmpty(key)) {
                return;
            }
            this.preferences.edit().putLong(key, value).commit();
        }

        public final void putString(final String key, final String value) {
            if (this.preferences == null || TextUtils.isEmpty(key)) {
                return;
            }
            this.preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Wrapper for the file named FORUM_CACHE_NAME; the other constants are key names within that
     * file.
     */
    public static class CachePrefs extends BasePrefs {

        public static final String CACHE_CONFIG_KEY = "cache_config";
        public static final String CACHE_CONFIG_TIME_KEY = "cache_config_time";
        public static final String CACHE_HOT_KEY = "cache_hot";
        public static final String CACHE_PLATES_KEY = "cache_plates";
        public static final String FORUM_CACHE_NAME = "forum_cache";

        public CachePrefs() {
            super(FORUM_CACHE_NAME);
        }
    }

    public static class DataSavePrefs extends BasePrefs {

        public static final String DATA_SAVE_NAME = "data_save_work";

        public DataSavePrefs() {
            super(DATA_SAVE_NAME);
        }
    }

    /**
     * Changing FANS_SETTINGS_NAME, spelling included, would open a different preferences file
     * instead of the existing one.
     */
    public static class FansSettingsPrefs extends BasePrefs {


        public static final String BAIDU_STATISTICS_STATE_MODULE_VERSION_KEY = "baidu_statistics_state_module_version";

        public static final String NO_PICTURE_MODULE_KEY = "no_picture_module";
        public static final String PICTURE_AUTO_MODULE_KEY = "picture_auto_module";
        public static final String PUSH_STATE_MODULE_KEY = "push_state_module";
        public static final String BAIDU_STATISTICS_STATE_MODULE_KEY = "baidu_statistics_state_module";
        public static final String CAMMERA_STATISTICS_STATE_MODULE_KEY = "cammera_statistics_state_module";
        public static final String FANS_SETTINGS_NAME = "fans_my_setttings";

        public FansSettingsPrefs() {
            super(FANS_SETTINGS_NAME);
        }
    }

    public static class ForumPrefs extends BasePrefs {

        public static final String BLOG_HISTORIES_KEY = "sp_key_blog_histories";
        public static final String RECOM_HISTORIES_KEY = "sp_key_recom_histories";
        public static String TOPIC_HISTORIES_KEY = "sp_key_topic_histories";
        public static final String FORUM_SP_NAME = "forum_sp";
        public static final String GUIDE_FEEDBACK_KEY = "guide_feedback";
        public static final String HAND_PHOTO_FID_KEY = "handphotofid";
        public static final String LAST_SUCCESS_PUBLISH_TIME_KEY = "last_success_publish_time";
        public static final String BLOG_PUBLISH_DRAFTS_KEY = "blog_publish_drafts";

        public static final String BLOG_TEMP_DRAFT_KEY = "blog_temp_draft";
        public static String LAST_TIME_UPLOAD_IMAGE_COUNT_KEY = "last_time_upload_image_count";
        public static String TODAY_UPLOAD_IMAGE_COUNT_KEY = "today_upload_image_count";

        public static final String VIDEO_GUIDE_NEED_SHOW_KEY = "video_guid_need_show";

        public static final String VIDEO_RECORD_KEY = "video_record";

        public ForumPrefs() {
            super(FORUM_SP_NAME);
        }
    }

    public static class SettingsPrefs extends BasePrefs {
        public static final String SETTINGS_NAME = "settings";
        public SettingsPrefs() {
            super(SETTINGS_NAME);
        }
    }

    /**
     * Filled in on first request by the static getters and reused after that.
     */
    public ForumPrefs forumPrefs;
    public CachePrefs cachePrefs;
    public DataSavePrefs dataSavePrefs;

    /**
     * Builds the wrapper on the first call and returns the same one on later calls.
     */
    public static DataSavePrefs getDataSavePrefs() {
        PrefsManager instance = getInstance();
        if (instance.dataSavePrefs == null) {
            instance.dataSavePrefs = new DataSavePrefs();
        }
        return instance.dataSavePrefs;
    }

    public static ForumPrefs getForumPrefs() {
        PrefsManager instance = getInstance();
        if (instance.forumPrefs == null) {
            instance.forumPrefs = new ForumPrefs();
        }
        return instance.forumPrefs;
    }

    /**
     * The application-wide context, the same one that BasePrefs(String) uses.
     */
    public static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. The
     * second null check inside the synchronized block stops two threads from each creating a
     * manager.
     */
    public static volatile PrefsManager instance;
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public static CachePrefs getCachePrefs() {
        PrefsManager instance = getInstance();
        if (instance.cachePrefs == null) {
            instance.cachePrefs = new CachePrefs();
        }
        return instance.cachePrefs;
    }
}
