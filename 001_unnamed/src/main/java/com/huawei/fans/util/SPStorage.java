/*
 * Wraps the app's SharedPreferences behind a lazily created singleton, reading or writing one
 * value per call. Each method fetches its preferences file by name from the context returned by
 * PluginBaseApplication.getInstance(), so the object itself caches nothing. Values are spread over
 * five files. my_name backs the getMy and setMy methods. account_name backs the account, login,
 * token and account boolean methods. fans_my_setttings backs the push switch and settings
 * booleans, update_name backs update prompts and the saved version name, and apk_download_path
 * holds download paths keyed by version name. Writes use commit(), whose boolean result is not
 * checked.
 */
package com.huawei.fans.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.tep.framework.plugin.PluginBaseApplication;

final public class SPStorage {

    // sp参数定义
    private static final String ACCCOUNT_NAME = "account_name";       //账号下的 登录账号
    /**
     * MY_NAME and ACCCOUNT_NAME are file names, not keys; the public ACCOUNT_NAME below is a key
     * and differs from ACCCOUNT_NAME by one letter.
     */
    private static final String MY_NAME = "my_name";                  //我的页面所涉及的所有元素

    //是否支持华为帐号
    public static final String ACCOUNT_IS_HWID_SUPPORT = "is_hwid_support";

    //华为帐号名
    public static final String ACCOUNT_NAME = "an";

    //版本更新不再提醒
    static final String KEY_NO_ALERT = "key_no_alert";

    //更新提示
    private static final String UPDATE_COLLECTION = "update_name";

    //记录版本号
    static final  String APK_VERSION_INFO = "apk_version_info";

    //消息推送开关
    public static final String PUSH_STATE_MODULE = "push_state_module";

    /**
     * Same file name as RequestUtil.FANS_SETTINGS; getPushStateByUser and the settings boolean
     * methods read and write it.
     */
    private static final String SETTINGS = "fans_my_setttings";
    // Apk 存放地址
    static final String APK_DOWNLOAD_PATH = "apk_download_path";


    /**
     * Resolves the application context on every call instead of holding one.
     */
    private Context getContext() {
        return PluginBaseApplication.getInstance();
    }


    private static SPStorage instance = null;

    /**
     * Synchronized so concurrent first calls create a single instance; the object has no instance
     * fields, so sharing it shares only the access code.
     */
    public static synchronized SPStorage getInstance() {
        if (instance == null) {
            instance = new SPStorage();
        }
        return instance;
    }



    public String getMyString(String key, String def) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        // A missing key returns def; every getMy and setMy method uses the my_name file, so
        // reading a key with a type other than the one it was stored with throws
        // ClassCastException.
        return settings != null ? settings.getString(key, def)
                : def;
    }

    public int getMyInt(String key, int def) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        return settings != null ? settings.getInt(key, def)
                : def;
    }

    public Boolean getMyBoolen(String key, Boolean def) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        // def is unboxed for getBoolean, so a null default throws NullPointerException.
        return settings != null ? settings.getBoolean(key, def)
                : def;
    }

    public void setMyString(String key, String value) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            // commit() writes to disk on the calling thread before returning.
            settings.edit().putString(key, value).commit();
        }
    }

    public void setMyInt(String key, int no) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putInt(key, no).commit();
        }
    }

    public void setMyBoolen(String key, Boolean no) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            // A null value is unboxed by putBoolean and throws NullPointerException.
            settings.edit().putBoolean(key, no).commit();
        }
    }

    public String getAccountName(String key) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        // getAccountName, getIsLogin and getAccountServiceToken all read strings from the
        // account_name file with the caller's key and default to "", so only the key separates
        // what they return.
        return settings != null ? settings.getString(key, "")
                : "";
    }

    public void setAccountName(String key, String msg) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            // Like setIsLogin and setAccountServiceToken, this writes any key into account_name
            // and replaces whatever string was stored under it.
            settings.edit().putString(key, msg).commit();
        }
    }

    public String getIsLogin(String key) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        return settings != null ? settings.getString(key, "")
                : "";
    }

    public void setIsLogin(String key, String msg) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putString(key, msg).commit();
        }
    }

    public String getAccountServiceToken(String key) {
        SharedPreferences settings = getContext().getSharedPreferences(
                ACCCOUNT_NAME, Context.MODE_PRIVATE);
        return settings != null ? settings.getString(key, "") : "";
    }

    public void setAccountServiceToken(String key, String msg) {
        SharedPreferences settings = getContext().getSharedPreferences(
                ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putString(key, msg).commit();
        }
    }

    public boolean getPushStateByUser() {
        SharedPreferences settings = getContext()
                .getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Defaults to true when the entry was never written; setSettingsBoolen with
        // PUSH_STATE_MODULE as key writes the same entry.
        return settings != null ? settings.getBoolean(PUSH_STATE_MODULE, true) : true;
    }

    //---------------------------------华为帐号相关-----------------------------------
    public Boolean getAccountBoolen(String key, Boolean def) {
        SharedPreferences settings = getContext().getSharedPreferences(
                ACCCOUNT_NAME, Context.MODE_PRIVATE);
        // Shares account_name with the string accessors, so a key stored here as a boolean must
        // not be read through them.
        return settings != null ? settings.getBoolean(key, def)
                : def;
    }

    public void setAccountBoolen(String key, Boolean no) {
        SharedPreferences settings = getContext().getSharedPreferences(
                ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putBoolean(key, no).commit();
        }
    }

    //-------------------版本更新相关
    public String getVersionNoAlert() {
        SharedPreferences settings = getContext().getSharedPreferences(
                UPDATE_COLLECTION, Context.MODE_PRIVATE);
        // KEY_NO_ALERT is a fixed key, so only one no-alert value is kept; setVersionNoAlert
        // stores its argument as the value under that key.
        return settings != null ? settings.getString(KEY_NO_ALERT, "")
                : "";
    }

    public void setVersionNoAlert(String key) {
        SharedPreferences settings = getContext().getSharedPreferences(
                UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putString(KEY_NO_ALERT, key).commit();
        }
    }

    public String getVersionName() {
        SharedPreferences settings = getContext().getSharedPreferences(
                UPDATE_COLLECTION, Context.MODE_PRIVATE);
        // Unlike the other string getters here, this defaults to null, not an empty string.
        return settings != null ? settings.getString(APK_VERSION_INFO, null) : null;
    }

    public void saveVersionName(String versionName) {
        SharedPreferences settings = getContext().getSharedPreferences(
                UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putString(APK_VERSION_INFO, versionName).commit();
        }
    }

    public String getApkDownloadPath(String versionName) {
        SharedPreferences settings = getContext().getSharedPreferences(
                APK_DOWNLOAD_PATH, Context.MODE_PRIVATE);
        // The version name itself is the key, so each version keeps its own path, and an unknown
        // version gives "".
        return settings != null ? settings.getString(versionName, "") : "";
    }

    public void saveApkDownloadPath(String versionName, String downloadPath) {
        SharedPreferences settings = getContext().getSharedPreferences(
                APK_DOWNLOAD_PATH, Context.MODE_PRIVATE);
        if (settings != null) {
            // Saving again for the same version name replaces the earlier path.
            settings.edit().putString(versionName, downloadPath).commit();
        }
    }

    public Boolean getSettingsBoolen(String key, Boolean def) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // With key PUSH_STATE_MODULE this reads the same switch as getPushStateByUser, but falls
        // back to the caller's default instead of true.
        return settings != null ? settings.getBoolean(key, def)
                : def;
    }

    public void setSettingsBoolen(String key, Boolean no) {
        SharedPreferences settings = getContext()
                .getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (settings != null) {
            settings.edit().putBoolean(key, no).commit();
        }
    }

}
