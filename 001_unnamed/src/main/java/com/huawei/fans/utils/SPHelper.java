/*
 * Gives the app one shared place to open its named SharedPreferences files and to read and write
 * single typed values in them. Each file has a static getter that opens it in private mode the
 * first time it is asked for and then keeps the handle on a lazily created singleton, so later
 * calls return the same object. The static put and get helpers take any of those handles. A null
 * handle or an empty key makes them do nothing: a write is dropped and a read returns the default.
 * Each write is committed on its own before the call returns.
 */
package com.huawei.fans.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPHelper {
    /**
     * Created on the first getInstance call. Each getter below goes through it to reach the cached
     * handles.
     */
    private static SPHelper instance;

    /**
     * Each handle stays null until its getter first runs. After that it is reused for the life of
     * the process.
     */
    private SharedPreferences mSpAccountName;
    private SharedPreferences mSpMyUserInfo;
    private SharedPreferences mSpMySettings;
    private SharedPreferences mSpSettings;
    private SharedPreferences mSpCircle;
    private SharedPreferences mSpServerConfig;
    private SharedPreferences mSpForum;
    private SharedPreferences mSpSnap;
    private SharedPreferences mSpADS;
    private SharedPreferences mSpApkDownloadpath;
    private SharedPreferences mSpUpdateName;
    private SharedPreferences mSpTimestamp;
    private SharedPreferences mSpPlugin;
    private SharedPreferences mSpDataSaveWork;

    private SPHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. Once the instance exists, the lock is never taken again.
     */
    public static SPHelper getInstance() {
        if (instance == null) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter opens its file only on the first call. It uses the application context so the
     * cached handle does not hold the caller's Activity, and later calls ignore the context passed
     * in.
     */
    public static final SharedPreferences getSpMyUserInfo(Context context) {
        if (getInstance().mSpMyUserInfo == null) {
            getInstance().mSpMyUserInfo = context.getApplicationContext().getSharedPreferences("my_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpMyUserInfo;
    }

    /**
     * Account names live in their own file, account_name, separate from the my_name file that
     * getSpMyUserInfo opens.
     */
    public static final SharedPreferences getmSpAccountName(Context context) {
        if (getInstance().mSpAccountName == null) {
            getInstance().mSpAccountName = context.getApplicationContext().getSharedPreferences("account_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpAccountName;
    }

    public static final SharedPreferences getSpMySettings(Context context) {
        if (getInstance().mSpMySettings == null) {
            // The file name strings must stay exactly as written, spelling included. A changed
            // name opens a different, empty file, and every value stored so far would seem lost.
            getInstance().mSpMySettings = context.getApplicationContext().getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        }
        return getInstance().mSpMySettings;
    }

    public static final SharedPreferences getSpSettings(Context context) {
        if (getInstance().mSpSettings == null) {
            // This file is separate from fans_my_setttings above. Keys written through one getter
            // cannot be read through the other.
            getInstance().mSpSettings = context.getApplicationContext().getSharedPreferences("setttings", Context.MODE_PRIVATE);
        }
        return getInstance().mSpSettings;
    }

    public static final SharedPreferences getSpCircle(Context context) {
        if (getInstance().mSpCircle == null) {
            getInstance().mSpCircle = context.getApplicationContext().getSharedPreferences("fanscircle_setting", Context.MODE_PRIVATE);
        }
        return getInstance().mSpCircle;
    }

    public static final SharedPreferences getSpServerConfig(Context context) {
        if (getInstance().mSpServerConfig == null) {
            getInstance().mSpServerConfig = context.getApplicationContext().getSharedPreferences("server_config", Context.MODE_PRIVATE);
        }
        return getInstance().mSpServerConfig;
    }

    public static final SharedPreferences getSpForum(Context context) {
        if (getInstance().mSpForum == null) {
            getInstance().mSpForum = context.getApplicationContext().getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        }
        return getInstance().mSpForum;
    }

    public static final SharedPreferences getSpSnap(Context context) {
        if (getInstance().mSpSnap == null) {
            getInstance().mSpSnap = context.getApplicationContext().getSharedPreferences("snapshot", Context.MODE_PRIVATE);
        }
        return getInstance().mSpSnap;
    }

    public static final SharedPreferences getSpADS(Context context) {
        if (getInstance().mSpADS == null) {
            // Like every getter here, this one is tied to a single fixed file name. The Context is
            // only used the first time.
            getInstance().mSpADS = context.getApplicationContext().getSharedPreferences("public_ads_sava_data", Context.MODE_PRIVATE);
        }
        return getInstance().mSpADS;
    }

    public static final SharedPreferences getSpApkDownloadpath(Context context) {
        if (getInstance().mSpApkDownloadpath == null) {
            getInstance().mSpApkDownloadpath = context.getApplicationContext().getSharedPreferences("apk_download_path", Context.MODE_PRIVATE);
        }
        return getInstance().mSpApkDownloadpath;
    }

    public static final SharedPreferences getSpUpdateName(Context context) {
        if (getInstance().mSpUpdateName == null) {
            getInstance().mSpUpdateName = context.getApplicationContext().getSharedPreferences("update_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpUpdateName;
    }

    public static final SharedPreferences getSpTimestamp(Context context) {
        if (getInstance().mSpTimestamp == null) {
            getInstance().mSpTimestamp = context.getApplicationContext().getSharedPreferences("timestamp", Context.MODE_PRIVATE);
        }
        return getInstance().mSpTimestamp;
    }


    public static final SharedPreferences getSpPlugin(Context context) {
        if (getInstance().mSpPlugin == null) {
            getInstance().mSpPlugin = context.getApplicationContext().getSharedPreferences("plugin", Context.MODE_PRIVATE);
        }
        return getInstance().mSpPlugin;
    }

    public static final SharedPreferences getSpDataSaveWork(Context context) {
        if (getInstance().mSpDataSaveWork == null) {
            getInstance().mSpDataSaveWork = context.getApplicationContext().getSharedPreferences("data_save_work", Context.MODE_PRIVATE);
        }
        return getInstance().mSpDataSaveWork;
    }

    /**
     * A null handle or an empty key means the call silently stores nothing, and the caller gets no
     * error.
     */
    public static final void putInt(SharedPreferences sp, String key, int value) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Each put opens a fresh editor and commits just this one key. commit writes to disk
        // before it returns, so the calling thread waits for it.
        sp.edit().putInt(key, value).commit();
    }

    public static final int getInt(SharedPreferences sp, String key) {
        // The default is 0, so a missing key and a stored 0 give the same result. Use the
        // three-argument form when the two must be told apart.
        return getInt(sp, key, 0);

    }

    public static final int getInt(SharedPreferences sp, String key, int defaultValue) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // If the key holds a value of another type, SharedPreferences.getInt throws
        // ClassCastException. The default only covers a missing key.
        return sp.getInt(key, defaultValue);
    }

    public static final void putLong(SharedPreferences sp, String key, long value) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        sp.edit().putLong(key, value).commit();
    }

    public static final long getLong(SharedPreferences sp, String key) {
        // The default is 0L. Like getInt, this cannot tell a missing key from a stored zero.
        return getLong(sp, key, 0L);
    }

    public static final long getLong(SharedPreferences sp, String key, long defaultVailue) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultVailue;
        }
        return sp.getLong(key, defaultVailue);
    }

    public static final void putString(SharedPreferences sp, String key, String value) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Passing a null value to the editor's putString removes the key rather than storing null.
        // A later getString then returns the default.
        sp.edit().putString(key, value).commit();
    }

    public static final String getString(SharedPreferences sp, String key) {
        // A missing key reads as null here, so callers must check for null before using the
        // result.
        return getString(sp, key, null);
    }

    public static final String getString(SharedPreferences sp, String key, String defaultValue) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    public static final void putBoolean(SharedPreferences sp, String key, boolean value) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static final boolean getBoolean(SharedPreferences sp, String key) {
        // The default is false, so a missing key looks the same as a stored false.
        return getBoolean(sp, key, false);
    }

    public static final boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getBoolean(key, defaultValue);
    }

}
