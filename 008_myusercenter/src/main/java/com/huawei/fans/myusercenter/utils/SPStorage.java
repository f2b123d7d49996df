/*
 * Keeps small user values in private SharedPreferences files through one lazily created shared
 * instance. Five files are used. account_name holds the account name, service token and boolean
 * flags. my_name holds the values marked "我", and fans_my_setttings holds settings. update_name
 * holds the saved version and its no-alert marker, and apk_download_path maps a version name to a
 * downloaded APK path. Each getter opens its file on every call and falls back to a default; each
 * setter writes one entry and commits it. The context is fetched from the plugin application on
 * every call rather than being stored.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.tep.framework.plugin.PluginBaseApplication;

/***
 * 功能简介 ： 数据存储
 ***/
public final class SPStorage {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still create only one instance.
     */
    private static SPStorage instance =null;

    /**
     * Used as a key inside update_name, while APK_DOWNLOAD_PATH below names a file of its own.
     */
    String APK_VERSION_INFO = "apk_version_info";
    String APK_DOWNLOAD_PATH = "apk_download_path";
    private static final String UPDATE_COLLECTION = "update_name"; //版本更新
    private String ACCCOUNT_NAME = "account_name"; //账号
    private String SETTINGS = "fans_my_setttings"; //我的设置
    private String MY_NAME = "my_name"; //我

    //账号名
    public static final String ACCOUNT_NAME = "an";
    //是否支持华为帐号
    public static final String ACCOUNT_IS_HWID_SUPPORT = "is_hwid_support";

    String FIRST_GUIDE ="is_first_guide";
    String VERSIONINFO_NO_ALERT = "versioninfo_no_alert";
    String ALERT_UPDATE = "is_alert_update";
    String KEY_NO_ALERT = "key_no_alert";

    public synchronized static SPStorage getInstance(){
        if(instance==null){
            instance = new SPStorage();
        }
        return instance;
    }

    private Context getContext(){
        return PluginBaseApplication.getInstance();
    }

    public String getAccountName(String key){
        String lang = "";
        // getAccountName and getAccountServiceToken read the same file the same way; only the key
        // a caller passes decides which value comes back, and a missing key yields an empty
        // string.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            lang = sharedPreferences.getString(key, "");
        }
        return lang;
    }
    public String getAccountServiceToken(String key){
        String lang = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            lang = sharedPreferences.getString(key, "");
        }
        return lang;
    } public String getApkDownloadPath(String versionName){
        String lang = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(APK_DOWNLOAD_PATH, Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            // Each version name is its own key, so paths for several versions can coexist; an
            // unknown version gives an empty string.
            lang = sharedPreferences.getString(versionName, "");
        }
        return lang;
    }

    /**
     * "我"
     * @param key
     * @param defult
     * @return
     */
    public Boolean getMyBoolen(String key,Boolean defult){
        Boolean isBeFriend = defult;
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            // getBoolean takes a primitive default, so a null defult is unboxed and throws
            // NullPointerException; the same holds for getSettingsBoolen and getAccountBoolen.
            isBeFriend = preferences.getBoolean(key, defult);
        }

        return isBeFriend;
    }

    /**
     * "我"
     * @param key
     * @param defult
     * @return
     */
    public int getMyInt(String key,int defult){
        int isBeFriend = defult;
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            isBeFriend = preferences.getInt(key, defult);
        }

        return isBeFriend;
    }

    /**
     * "我"
     * @param key
     * @param defult
     * @return
     */
    public String getMyString(String key,String defult){
        String isBeFriend = defult;
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            isBeFriend = preferences.getString(key, defult);
        }

        return isBeFriend;
    }

    /**
     * 设置-》
     * @param key
     * @param defult
     * @return
     */
    public Boolean getSettingsBoolen(String key,Boolean defult){
        Boolean isBeFriend = defult;
        SharedPreferences preferences = getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            isBeFriend = preferences.getBoolean(key, defult);
        }

        return isBeFriend;
    }
    public String getVersionName(){
        // Unlike the other string getters, this one returns null when no version was saved, so
        // callers must check for null rather than for an empty string.
        String lang = null;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            lang = sharedPreferences.getString(APK_VERSION_INFO, null);
        }
        return lang;
    }
    public String getVersionNoAlert(){
        String lang = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            lang = sharedPreferences.getString(KEY_NO_ALERT, "");
        }
        return lang;
    }
    public void saveApkDownloadPath(String versionName ,String apkPath){
        SharedPreferences preferences = getContext().getSharedPreferences(APK_DOWNLOAD_PATH, Context.MODE_PRIVATE);
        if (preferences != null) {
            // commit writes to disk synchronously on the calling thread, and its boolean result is
            // not checked; every setter here does the same.
            preferences.edit().putString(versionName, apkPath).commit();
        }
    }
    public void saveVersionName(String versionName){
        SharedPreferences preferences = getContext().getSharedPreferences(UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if (preferences != null) {
            // Overwrites the single saved version stored under APK_VERSION_INFO, which
            // getVersionName reads back.
            preferences.edit().putString(APK_VERSION_INFO, versionName).commit();
        }
    }

    public void setAccountName(String key ,String accountName){
        SharedPreferences preferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, accountName).commit();
        }
    }
    public void setAccountBoolen(String hwIDSupport ,Boolean isSupport){
        SharedPreferences preferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            // A null isSupport is unboxed by putBoolean and throws NullPointerException, as does a
            // null value passed to setMyBoolen or setSettingsBoolen.
            preferences.edit().putBoolean(hwIDSupport, isSupport).commit();
        }
    }
    public Boolean getAccountBoolen(String hwIDSupport,Boolean defult){
        Boolean res =defult;
        SharedPreferences preferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            res = preferences.getBoolean(hwIDSupport, defult);
        }
        return res;
    }
    public void setAccountServiceToken(String key ,String accountName){
        SharedPreferences preferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            // Writes to the same file as setAccountName, and entries there are told apart only by
            // key, so using the same key in both overwrites one with the other.
            preferences.edit().putString(key, accountName).commit();
        }
    }
    public void setMyBoolen(String key ,Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }
    public void setMyInt(String key ,int value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt(key, value).commit();
        }
    }
    public void setMyString(String key ,String accountName){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, accountName).commit();
        }
    }
    public void setSettingsBoolen(String key ,Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }
    public void setVersionNoAlert(String versionName){
        SharedPreferences preferences = getContext().getSharedPreferences(UPDATE_COLLECTION, Context.MODE_PRIVATE);
        if (preferences != null) {
            // Stores one version string under KEY_NO_ALERT, replacing any earlier one;
            // getVersionNoAlert returns an empty string until one is saved.
            preferences.edit().putString(KEY_NO_ALERT, versionName).commit();
        }
    }
}
