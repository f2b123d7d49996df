/*
 * Gives the app one place to open its named SharedPreferences files and to read and write single
 * values. A double-checked singleton holds one field per file. Each getter turns the given Context
 * into the application context, opens the file in MODE_PRIVATE on first use, stores it in the
 * singleton and returns that same instance afterwards. The static get and put helpers skip null
 * preferences and empty keys, and return the default when a read throws. Writes use commit, so
 * each put blocks until the value is on disk.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.fans.HwFansApplication;

public class SharedPrefsHelper {

    /**
     * Each field caches one preferences file. It stays null until its getter first runs, and this
     * class never resets it.
     */
    public SharedPreferences myNamePrefs;
    public SharedPreferences accountNamePrefs;
    public SharedPreferences updateNamePrefs;
    public SharedPreferences snapshotPrefs;
    public SharedPreferences settingsPrefs;

    // 时间戳
    public SharedPreferences timestampPrefs;

    // 推送设置
    public SharedPreferences pushPrefs;

    // 荣耀信息
    public SharedPreferences honorPrefs;

    // 服务端返回的客户端配置
    public SharedPreferences serverConfigPrefs;

    public SharedPreferences mySettingsPrefs;
    public SharedPreferences circlePrefs;
    public SharedPreferences pluginPrefs;
    /**
     * 广告本地存储的PR
     */
    public SharedPreferences adsPrefs;

    public SharedPreferences otherPrefs;

    /**
     * 下载APK的路径
     */
    public SharedPreferences downloadPathPrefs;

    public SharedPreferences miscPrefs;

    /**
     * Volatile, so threads reading without the lock see the singleton fully constructed.
     */
    public static volatile SharedPrefsHelper instance;

    /**
     * The first check avoids locking once the instance exists. The second check, under the class
     * lock, stops two racing callers from creating two instances.
     */
    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Application-wide context from HwFansApplication; the getters fall back to it when given a
     * null context.
     */
    public static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * TextUtils.isEmpty treats both null and an empty key as missing, so either returns defVal
     * without touching prefs. A read that throws, such as a ClassCastException when the key holds
     * a non-string value, also yields defVal.
     */
    public static final String getString(SharedPreferences prefs, String key, String defVal) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            try {
                String value = prefs.getString(key, defVal);
                return value;
            } catch (Exception e) {
                return defVal;
            }
        }
        return defVal;
    }

    /**
     * A missing or unreadable string comes back as null.
     */
    public static final String getString(SharedPreferences prefs, String key) {
        return getString(prefs, key, null);
    }

    /**
     * commit writes synchronously and its success flag is dropped. A null value makes the editor
     * remove the key, and null prefs or an empty key make this a no-op.
     */
    public static final void putString2(SharedPreferences prefs, String key, String value) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putString(key, value).commit();
        }
    }

    /**
     * Same guards as getString. The local starts at 0, but it is overwritten or bypassed by a
     * return, so failures yield defVal and not 0.
     */
    public static final int getInt(SharedPreferences prefs, String key, int defVal) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            int value = 0;
            try {
                value = prefs.getInt(key, defVal);
            } catch (Exception e) {
                return defVal;
            }

            return value;
        }
        return defVal;
    }

    /**
     * Unset or unreadable ints read as 0, which cannot be told apart from a stored 0.
     */
    public static final int getInt(SharedPreferences prefs, String key) {
        return getInt(prefs, key, 0);
    }

    /**
     * Same no-op guards and synchronous commit as putString2.
     */
    public static final void putInt2(SharedPreferences prefs, String key, int value) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    /**
     * Same pattern as getInt, for long values.
     */
    public static final long getLong(SharedPreferences prefs, String key, long defVal) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            long value = 0;
            try {
                value = prefs.getLong(key, defVal);
            } catch (Exception e) {
                return defVal;
            }

            return value;
        }
        return defVal;
    }

    /**
     * Missing keys read as 0L, the same as a stored zero.
     */
    public static final long getLong(SharedPreferences prefs, String key) {
        return getLong(prefs, key, 0L);
    }

    /**
     * Synchronous commit; null prefs or an empty key do nothing.
     */
    public static final void putLong2(SharedPreferences prefs, String key, long value) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putLong(key, value).commit();
        }
    }


    /**
     * A value stored under another type throws inside getBoolean and is reported as defVal.
     */
    public static final boolean getBoolean(SharedPreferences prefs, String key, boolean defVal) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            boolean isEnable = false;
            try {
                isEnable = prefs.getBoolean(key, defVal);
            } catch (Exception e) {
                return defVal;
            }

            return isEnable;
        }
        return defVal;
    }

    /**
     * Missing keys read as false, so callers cannot tell an unset flag from a stored false.
     */
    public static final boolean getBoolean(SharedPreferences prefs, String key) {
        return getBoolean(prefs, key, false);
    }

    public static final void putBoolean2(SharedPreferences prefs, String key, boolean value) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * The context matters only on the first call; once myNamePrefs is set, later calls return it
     * whatever context is passed. A null context falls back to getContext(), and any other is
     * replaced by its application context before the file is opened.
     */
    public static final SharedPreferences getNamePrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }
        // getInstance() is called on each access, so the first use of any getter creates the
        // singleton.
        if (getInstance().myNamePrefs == null) {
            getInstance().myNamePrefs = context.getSharedPreferences(
                    "my_name", Context.MODE_PRIVATE);
        }

        return getInstance().myNamePrefs;
    }

    /**
     * Delegates with the application context, which takes the same path as passing null.
     */
    public static final SharedPreferences getNamePrefs() {
        return getNamePrefs(getContext());
    }


    /**
     * Same lazy, first-call-wins caching as getNamePrefs, held in accountNamePrefs.
     */
    public static final SharedPreferences getAccountPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().accountNamePrefs == null) {
            getInstance().accountNamePrefs = context.getSharedPreferences(
                    "account_name", Context.MODE_PRIVATE);
        }
        return getInstance().accountNamePrefs;
    }

    public static final SharedPreferences getAccountPrefs() {
        return getAccountPrefs(getContext());
    }


    /**
     * Same lazy caching as getNamePrefs, held in updateNamePrefs.
     */
    public static final SharedPreferences getUpdatePrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }
        if (getInstance().updateNamePrefs == null) {
            getInstance().updateNamePrefs = context.getSharedPreferences(
                    "update_name", Context.MODE_PRIVATE);
        }
        return getInstance().updateNamePrefs;

    }

    public static final SharedPreferences getUpdatePrefs() {
        return getUpdatePrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in snapshotPrefs.
     */
    public static final SharedPreferences getSnapshotPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().snapshotPrefs == null) {
            getInstance().snapshotPrefs = context.getSharedPreferences(
                    "snapshot", Context.MODE_PRIVATE);
        }
        return getInstance().snapshotPrefs;
    }

    public static final SharedPreferences getSnapshotPrefs() {
        return getSnapshotPrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in settingsPrefs.
     */
    public static final SharedPreferences getSettingsPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().settingsPrefs == null) {
            getInstance().settingsPrefs = context.getSharedPreferences(
                    "settings", Context.MODE_PRIVATE);
        }
        return getInstance().settingsPrefs;
    }

    public static final SharedPreferences getSettingsPrefs() {
        return getSettingsPrefs(getContext());
    }


    /**
     * Same lazy caching as getNamePrefs, held in mySettingsPrefs.
     */
    public static final SharedPreferences getMySettingsPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().mySettingsPrefs == null) {
            getInstance().mySettingsPrefs = context.getSharedPreferences(
                    "fans_my_setttings", Context.MODE_PRIVATE);
        }
        return getInstance().mySettingsPrefs;
    }

    public static final SharedPreferences getMySettingsPrefs() {
        return getMySettingsPrefs(getContext());
    }


    /**
     * Same lazy caching as getNamePrefs, held in circlePrefs.
     */
    public static final SharedPreferences getCirclePrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().circlePrefs == null) {
            getInstance().circlePrefs = context.getSharedPreferences(
                    "fanscircle_setting", Context.MODE_PRIVATE);
        }
        return getInstance().circlePrefs;
    }

    public static final SharedPreferences getCirclePrefs() {
        return getCirclePrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in pluginPrefs.
     */
    public static final SharedPreferences getPluginPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().pluginPrefs == null) {
            getInstance().pluginPrefs = context.getSharedPreferences(
                    "plugin", Context.MODE_PRIVATE);
        }
        return getInstance().pluginPrefs;
    }

    public static final SharedPreferences getPluginPrefs() {
        return getPluginPrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in adsPrefs.
     */
    public static final SharedPreferences getAdsPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().adsPrefs == null) {
            getInstance().adsPrefs = context.getSharedPreferences(
                    "public_ads_sava_data", Context.MODE_PRIVATE);
        }
        return getInstance().adsPrefs;
    }

    public static final SharedPreferences getAdsPrefs() {
        return getAdsPrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in downloadPathPrefs.
     */
    public static final SharedPreferences getDownloadPathPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().downloadPathPrefs == null) {
            getInstance().downloadPathPrefs = context.getSharedPreferences(
                    "apk_download_path", Context.MODE_PRIVATE);
        }
        return getInstance().downloadPathPrefs;
    }

    public static final SharedPreferences getDownloadPathPrefs() {
        return getDownloadPathPrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in timestampPrefs.
     */
    public static final SharedPreferences getTimestampPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().timestampPrefs == null) {
            getInstance().timestampPrefs = context.getSharedPreferences(
                    "timestamp", Context.MODE_PRIVATE);
        }
        return getInstance().timestampPrefs;
    }

    public static final SharedPreferences getTimestampPrefs() {
        return getTimestampPrefs(getContext());
    }

    /**
     * Takes no context parameter and always opens the file through HwFansApplication.getContext(),
     * caching it in pushPrefs like the other getters.
     */
    public static final SharedPreferences getPushPrefs() {
        ContextWrapper context = HwFansApplication.getContext();
        if (getInstance().pushPrefs == null) {
            getInstance().pushPrefs = context.getSharedPreferences(
                    "fans_push_settings", Context.MODE_PRIVATE);
        }
        return getInstance().pushPrefs;
    }

    /**
     * Same lazy caching as getNamePrefs, held in honorPrefs.
     */
    public static final SharedPreferences getHonorPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().honorPrefs == null) {
            getInstance().honorPrefs = context.getSharedPreferences(
                    "honor_info", Context.MODE_PRIVATE);
        }
        return getInstance().honorPrefs;
    }

    public static final SharedPreferences getHonorPrefs() {
        return getHonorPrefs(getContext());
    }

    /**
     * Same lazy caching as getNamePrefs, held in serverConfigPrefs.
     */
    public static final SharedPreferences getServerConfigPrefs(Context context) {
        if (context == null) {
            context = getContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().serverConfigPrefs == null) {
            getInstance().serverConfigPrefs = context.getSharedPreferences(
                    "server_config", Context.MODE_PRIVATE);
        }
        return getInstance().serverConfigPrefs;
    }

    public static final SharedPreferences getServerConfigPrefs() {
        return getServerConfigPrefs(getContext());
    }

    /** The forum preferences ("forum_sp"), e.g. the time of the last successful publish. */
    public static final SharedPreferences getForumPrefs() {
        // Unlike the other getters, this caches nothing; each call asks the context for the file
        // again.
        return getContext().getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
    }

    /**
     * Plain alias of putBoolean2, with identical guards and commit.
     */
    public static final void putBoolean(SharedPreferences prefs, String key, boolean value) {
        putBoolean2(prefs, key, value);
    }

    /**
     * Plain alias of putString2, with identical guards and commit.
     */
    public static final void putString(SharedPreferences prefs, String key, String value) {
        putString2(prefs, key, value);
    }
}
