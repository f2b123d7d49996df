/*
 * A lazily created singleton gives the app one place to read and write small persisted values,
 * with each getter paired to a setter on the same preferences file and key. Instance methods open
 * their files through the application context from HwFansApplication, so that context must be
 * ready before any call; the two static bitmap methods take a Context instead. Several keys share
 * some files (my_name, firstdata_sp, fans_my_setttings, cookie), so a key's stored type must match
 * the getter used to read it. cachedCookie and cachedAppTime keep the last values read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.fans.HwFansApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Each setting lives in its own named SharedPreferences file opened with Context.MODE_PRIVATE.
 * Every setter uses commit(), which writes to disk before returning, so
 * setters block the calling thread. When preferences is null, a getter returns its fallback, and
 * that fallback may differ from the missing-key default (for example, isMaskedShown gives false
 * rather than true).
 */
public final class FansPreferences {

    /**
     * Set by getInstance on its first call and reused afterwards; null until then.
     */
    public static FansPreferences instance;

    public static final String COOKIE_KEY = "cookie";


    /**
     * Shared by getCookie and getMyNameCached, so it holds whichever string either method read
     * last; when the preferences lookup yields null, that earlier value is returned, or null
     * before any read.
     */
    public String cachedCookie;


    /**
     * Names the file that holds both the Base64 bitmaps and the boolean settings flags, so a key
     * used for an image must not be read through getSettingsFlag or getSettingsBoolean, which
     * would find a String where a boolean is expected.
     */
    public static final String MY_SETTINGS_PREFS = "fans_my_setttings";

    /**
     * Key inside the TIMESTAMP_PREFS file for setTimestamp and getTimestamp; it is not final, so
     * reassigning it changes where both methods read and write.
     */
    public static String TIME_OFFSET_KEY = "time_offset" ;


    /**
     * Every instance method opens its files through the application context, so the results don't
     * depend on any Activity being alive.
     */
    private Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Synchronized on the class, so two threads making the first call together still get one
     * shared object.
     */
    public synchronized static FansPreferences getInstance() {
        if (instance == null) {
            instance = new FansPreferences();
        }
        return instance;
    }

    /**
     * Pairs with setMaskedShown on the isshowmasked_new file; before anything is stored it answers
     * true, so the mask counts as shown by default.
     */
    public boolean isMaskedShown() {
        boolean shown = false;
        SharedPreferences preferences = getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        if (preferences != null) {
            shown = preferences.getBoolean("showmasked_new", true);
        }
        return shown;
    }

    public void setMaskedShown(boolean flag) {
        SharedPreferences preferences = getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("showmasked_new", flag).commit();
        }
    }

    /**
     * Reads key is_protocols from the is_show_protocols file, which only setProtocols writes;
     * getProtocols uses the same key name in a different file, so the two flags never affect each
     * other.
     */
    public boolean isProtocolsShown() {
        boolean shown = false;
        SharedPreferences preferences = getContext().getSharedPreferences("is_show_protocols", Context.MODE_PRIVATE);
        if (preferences != null) {
            shown = preferences.getBoolean("is_protocols", true);
        }
        return shown;
    }


    public void setProtocols(boolean flag) {
        SharedPreferences preferences = getContext().getSharedPreferences("is_show_protocols", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("is_protocols", flag).commit();
        }
    }

    /**
     * Paired with setProtocolsCanLogin through the is_protocols_can_login file, not with
     * setProtocols; when unset it reports true.
     */
    public boolean getProtocols() {
        boolean protocols = false;
        SharedPreferences preferences = getContext().getSharedPreferences("is_protocols_can_login", Context.MODE_PRIVATE);
        if (preferences != null) {
            protocols = preferences.getBoolean("is_protocols", true);
        }
        return protocols;
    }

    public void setProtocolsCanLogin(boolean isCanLogin) {
        SharedPreferences preferences = getContext().getSharedPreferences("is_protocols_can_login", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("is_protocols", isCanLogin).commit();
        }
    }

    /**
     * The uid is stored as a string and parsed with Integer.valueOf, so a missing key gives "0"
     * and then 0, while a stored value such as "" or "12a" throws NumberFormatException here.
     */
    public int getUid() {
        int uid = 0;
        SharedPreferences share = getContext().getSharedPreferences("fans_uid", Context.MODE_PRIVATE);
        if (share != null) {
            uid = Integer.valueOf(share.getString("mine_fans_uid", "0"));
        }
        return uid;
    }
    /**
     * The caller chooses the key, but getUid reads only mine_fans_uid; storing "12345" under that
     * key makes getUid return 12345.
     */
    public void setFansUidValue(String key, String value) {
        SharedPreferences share = getContext().getSharedPreferences("fans_uid", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putString(key, value).commit();
        }
    }

    /**
     * Clears every key in the fans_uid file, so getUid falls back to 0 afterwards.
     */
    public void clearFansUid() {
        SharedPreferences share = getContext().getSharedPreferences("fans_uid", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().clear().commit();
        }
    }

    /**
     * Uses AVATAR_URL_KEY as the file name and mine_fans_avaterurl as the key; a missing key
     * yields "", and null comes back only when no preferences object is returned.
     */
    public String getHeadUrl() {
        SharedPreferences share = getContext().getSharedPreferences(AVATAR_URL_KEY, Context.MODE_PRIVATE);
        if (share != null) {
            return share.getString("mine_fans_avaterurl", "");
        }
        return null;
    }
    /**
     * Writes any caller-chosen key into the avatar file, but getHeadUrl reads only
     * mine_fans_avaterurl.
     */
    public void setAvatarUrlValue(String key, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences(AVATAR_URL_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * File and key are both petaltodraw, matching setPetalToDraw; a missing key gives "", and null
     * comes back only without a preferences object.
     */
    public String getPetalToDraw() {
        SharedPreferences share = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        if (share != null) {
            return share.getString("petaltodraw", "");
        }
        return null;
    }

    public void setPetalToDraw(String petlPost) {
        SharedPreferences share = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putString("petaltodraw", petlPost).commit();
        }
    }

    /**
     * Unlike most flags here, an unset showtodraw reads as false.
     */
    public boolean isShowToDraw() {
        boolean showToDraw = false;
        SharedPreferences share = getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        if (share != null) {
            showToDraw = share.getBoolean("showtodraw", false);
        }
        return showToDraw;
    }

    public void setShowToDraw(boolean isShow) {
        SharedPreferences share = getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putBoolean("showtodraw", isShow).commit();
        }
    }

    /**
     * Uses the same string-to-int parsing as getUid, on the fans_uid_recom file and key
     * mine_fans_uid_recom: a missing key gives 0, and a non-numeric value throws
     * NumberFormatException.
     */
    public int getRecomUid() {
        int recomUid = 0;
        SharedPreferences preferences = getContext().getSharedPreferences("fans_uid_recom", Context.MODE_PRIVATE);
        if (preferences != null) {
            recomUid = Integer.valueOf(preferences.getString("mine_fans_uid_recom", "0"));
        }
        return recomUid;
    }
    /**
     * The caller chooses the key; getRecomUid parses only mine_fans_uid_recom.
     */
    public void setRecomValue(String key, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences("fans_uid_recom", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }
    /**
     * Empties the whole fans_uid_recom file, so getRecomUid returns 0 afterwards.
     */
    public void clearRecom() {
        SharedPreferences preferences = getContext().getSharedPreferences("fans_uid_recom", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
    }
    /**
     * Uses key last_time, the same name setLastMedalCheckTime uses, but in the pk_last_time file,
     * so the two timestamps are kept apart.
     */
    public void setPkLastTime(long lastTime) {
        SharedPreferences share = getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putLong("last_time", lastTime).commit();
        }
    }
    public long getPkLastTime() {
        long lastTime = 0;
        SharedPreferences share = getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        if (share != null) {
            lastTime = share.getLong("last_time", 0);
        }
        return lastTime;
    }


    /**
     * Reads what setMineLastTime stored in mine_lasttime under lasttime; 0 until something is
     * written.
     */
    public long getMineLastTime() {
        long lastTime = 0;
        SharedPreferences share = getContext().getSharedPreferences("mine_lasttime", Context.MODE_PRIVATE);
        if (share != null) {
            lastTime = share.getLong("lasttime", 0);
        }
        return lastTime;
    }
    /**
     * One file is shared by the typed my_name accessors, setRandom and getMyNameCached;
     * SharedPreferences throws ClassCastException when a key is read with a type other than the
     * one it was written with, so each key must keep one type.
     */
    public static final String MY_NAME_PREFS = "my_name";


    public void setMyNameInt(String key, int value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt(key, value).commit();
        }
    }
    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException;
     * setMyNameFlag below stores in exactly the same way.
     */
    public void setMyNameBoolean(String key, Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }
    public void setMyNameFlag(String key, Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }
    public void setMyNameString(String key, String value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Returns 0 both for a missing key and when no preferences object is returned, so callers
     * cannot tell an unset key from a stored 0.
     */
    public int getMyNameInt(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getInt(key,0);
        }
        return 0;
    }

    public String getMyNameString(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getString(key,"");
        }
        return "";
    }
    /**
     * defaultValue is unboxed when passed to getBoolean, so a null default throws
     * NullPointerException even if the key exists; getMyNameFlag is this same call with a false
     * default.
     */
    public Boolean getMyNameBoolean(String key, Boolean defaultValue){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getBoolean(key,defaultValue);
        }
        return defaultValue;
    }
    public boolean getMyNameFlag(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getBoolean(key,false);
        }
        return false;
    }

    /**
     * Stores under RANDOM_KEY in the my_name file, so getMyNameString(RANDOM_KEY) reads it back.
     */
    public void setRandom(String random){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(RANDOM_KEY, random).commit();
        }
    }

    public void setCanLogin(boolean canLogin) {
        SharedPreferences preferences = getContext().getSharedPreferences("is_can_login", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("can_login", canLogin).commit();
        }
    }
    /**
     * When unset, login counts as allowed (true).
     */
    public boolean isCanLogin() {
        boolean canLogin = false;
        SharedPreferences preferences = getContext().getSharedPreferences("is_can_login", Context.MODE_PRIVATE);
        if (preferences != null) {
            canLogin = preferences.getBoolean("can_login", true);
        }
        return canLogin;
    }


    public static final String IS_HWID_SUPPORT = "is_hwid_support";

    /**
     * Equals the file name that the recommendation-uid methods use as a literal.
     */
    public static final String FANS_UID_RECOM_PREFS = "fans_uid_recom";
    /**
     * Used as a file name by the account methods, not as a key inside a file.
     */
    public static final String ACCOUNT_NAME_KEY = "account_name";

    public void setUsername(String username) {
        SharedPreferences preferences = getContext().getSharedPreferences("mine_username", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString("username", username).commit();
        }
    }

    /**
     * Reads the value setUsername wrote to the mine_username file; "" when unset.
     */
    public String getUsername() {
        SharedPreferences preferences = getContext().getSharedPreferences("mine_username", Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString("username", "");
        }
        return "";
    }

    /**
     * The caller's key is looked up in the account_name file; "" if absent.
     */
    public String getAccountString(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(ACCOUNT_NAME_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getString(key,"");
        }
        return "";
    }
    public void setAccountValue(String key, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences(ACCOUNT_NAME_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }


    /**
     * Not final: reassigning it redirects every firstdata_sp accessor below to another file at
     * once.
     */
    public static String FIRST_DATA_SP_PREFS = "firstdata_sp";

    /**
     * setFirstDataValue and setFirstDataString write identically, and the three string getters
     * below read identically, so any getter returns what either setter stored for that key.
     */
    public  void setFirstDataValue(String key, String value) {
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public  void setFirstDataString(String key, String value)
    {
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * A key stored here as a boolean would make the string getters for this file throw
     * ClassCastException, so boolean and string keys must stay distinct.
     */
    public  void setFirstDataBoolean(String key, Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }



    /**
     * Missing keys give "" rather than null.
     */
    public  String getFirstDataValue(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getString(key,"");
        }
        return "";
    }

    public  String getFirstData(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getString(key,"");
        }
        return "";
    }

    public  String getFirstDataSp(String key){
        SharedPreferences preferences = getContext().getSharedPreferences(FIRST_DATA_SP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return  preferences.getString(key,"");
        }
        return "";
    }

    public static String FIRST_DATA_PREFS = "firstdata";

    public static String FIRST_ADD_DATA_PREFS = "firstaddata";

    /**
     * Writes the value that getMineLastTime reads back.
     */
    public  void setMineLastTime(long lastTime) {
        SharedPreferences share = getContext().getSharedPreferences("mine_lasttime", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putLong("lasttime", lastTime).commit();
        }
    }

    /**
     * Used as the file name by getHeadUrl and setAvatarUrlValue.
     */
    public static final String AVATAR_URL_KEY = "avaterurl";
    /*
     * 关注提醒
     */
    public void setFollowShow(boolean isFollow) {
        // Stored in the isfollowshow file under followshow; isFollowShow reads true until this
        // writes false.
        SharedPreferences preferences = getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("followshow", isFollow).commit();
        }
    }
    public boolean isFollowShow() {
        boolean followShow = false;
        SharedPreferences preferences = getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        if (preferences != null) {
            followShow = preferences.getBoolean("followshow", true);
        }
        return followShow;
    }

    /*
     * 语音设置
     */

    public void setVoiceState(boolean isFollow) {
        // Persists the voice switch in voicestate_manage under isvoicestate; isVoiceStateOn
        // defaults to true.
        SharedPreferences preferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("isvoicestate", isFollow).commit();
        }
    }
    public boolean isVoiceStateOn() {
        boolean voiceOn = false;
        SharedPreferences preferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        if (preferences != null) {
            voiceOn = preferences.getBoolean("isvoicestate", true);
        }
        return voiceOn;
    }

    /*
     * 静音模式
     */

    public void setMute(boolean isFollow) {
        // Mute lives in its own isMute file, separate from the voice switch, so muting does not
        // change isVoiceStateOn; when unset, isMute is false.
        SharedPreferences preferences = getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("mute", isFollow).commit();
        }
    }
    public boolean isMute() {
        boolean mute = false;
        SharedPreferences preferences = getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        if (preferences != null) {
            mute = preferences.getBoolean("mute", false);
        }
        return mute;
    }

    public void setMineUpid(String upid) {
        SharedPreferences share = getContext().getSharedPreferences("mine_upid", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putString("upid", upid).commit();
        }
    }

    /**
     * Returns "" until setMineUpid stores a value.
     */
    public String getMineUpid() {
        SharedPreferences share = getContext().getSharedPreferences("mine_upid", Context.MODE_PRIVATE);
        if (share != null) {
            return share.getString("upid", "");
        }
        return "";
    }

    public void setIsVGroup(boolean isVGroup){
        SharedPreferences share = getContext().getSharedPreferences("isvip_group", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putBoolean("isvip", isVGroup).commit();
        }
    }
    /**
     * When unset, the isvip flag reads true.
     */
    public boolean getIsVGroup(){
        boolean vipGroup = false;
        SharedPreferences share = getContext().getSharedPreferences("isvip_group", Context.MODE_PRIVATE);
        if (share != null) {
            vipGroup = share.getBoolean("isvip", true);
        }
        return vipGroup;
    }

    /**
     * Reads a my_name string into cachedCookie, overwriting any cookie that getCookie cached;
     * without a preferences object it returns that field unchanged.
     */
    public String getMyNameCached(String key) {
        SharedPreferences preferences = getContext().getSharedPreferences(MY_NAME_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            this.cachedCookie = preferences.getString(key, "");
        }
        return this.cachedCookie;
    }


    public static final String RANDOM_KEY = "random";

    /**
     * Not final; names the file that setTimestamp and getTimestamp share.
     */
    public static String TIMESTAMP_PREFS = "timestamp";

    /**
     * Kept in the cookie file under apptime, next to the cookie string stored under key cookie.
     */
    public void setAppTime(int day) {
        SharedPreferences preferences = getContext().getSharedPreferences(COOKIE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt("apptime", day).commit();
        }
    }
    /**
     * The last value getAppTime read; it starts at 0 and is returned unchanged if no preferences
     * object is available.
     */
    public int cachedAppTime;
    public int getAppTime() {
        SharedPreferences preferences = getContext().getSharedPreferences(COOKIE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            this.cachedAppTime = preferences.getInt("apptime", 0);
        }
        return this.cachedAppTime;
    }

    /**
     * Always writes under COOKIE_KEY; getCookie(COOKIE_KEY) reads it back, whereas
     * getCookie("apptime") would throw ClassCastException because that key holds an int.
     */
    public void setCookie(String cookie) {
        SharedPreferences preferences = getContext().getSharedPreferences(COOKIE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putString(COOKIE_KEY, cookie).commit();
        }
    }
    public String getCookie(String key) {
        SharedPreferences preferences = getContext().getSharedPreferences(COOKIE_KEY, Context.MODE_PRIVATE);
        if (preferences != null) {
            this.cachedCookie = preferences.getString(key, "");
        }
        return this.cachedCookie;
    }

    /**
     * The Long is unboxed for putLong, so null throws NullPointerException.
     */
    public void setTimestamp(Long timestamp) {
        SharedPreferences preferences = getContext().getSharedPreferences(TIMESTAMP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong(TIME_OFFSET_KEY, timestamp).commit();
        }
    }

    /**
     * Returns the stored offset or defTimestamp: with nothing stored, getTimestamp(5L) gives 5. A
     * null default is unboxed for getLong and throws NullPointerException.
     */
    public Long getTimestamp(Long defTimestamp) {
        SharedPreferences preferences = getContext().getSharedPreferences(TIMESTAMP_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getLong(TIME_OFFSET_KEY, defTimestamp);
        }
        return defTimestamp;
    }

    /**
     * Equals the fans_uid file name that getUid, setFansUidValue and clearFansUid use as a
     * literal.
     */
    public static final String UID = "fans_uid";

    /**
     * setTimeOffDateline and setTimeOffEnd write separate files, timeoff_dateline and
     * time_off_end; each getter reads 0 until its setter runs.
     */
    public void setTimeOffDateline(long timeOff) {
        SharedPreferences preferences = getContext().getSharedPreferences("timeoff_dateline", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong("time_off", timeOff).commit();
        }
    }
    public long getTimeOffDateline() {
        long timeOff = 0;
        SharedPreferences preferences = getContext().getSharedPreferences("timeoff_dateline", Context.MODE_PRIVATE);
        if (preferences != null) {
            timeOff = preferences.getLong("time_off", 0);
        }
        return timeOff;
    }

    public void setTimeOffEnd(long timeOff) {
        SharedPreferences preferences = getContext().getSharedPreferences("time_off_end", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong("end_time", timeOff).commit();
        }
    }
    public long getTimeOffEnd() {
        long endTime = 0;
        SharedPreferences preferences = getContext().getSharedPreferences("time_off_end", Context.MODE_PRIVATE);
        if (preferences != null) {
            endTime = preferences.getLong("end_time", 0);
        }
        return endTime;
    }

    public void setShowRedDot(boolean isRedDot) {
        SharedPreferences preferences = getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("showreddot", isRedDot).commit();
        }
    }
    /**
     * When unset, the red dot counts as shown (true).
     */
    public boolean isShowRedDot() {
        boolean showRedDot = false;
        SharedPreferences preferences = getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        if (preferences != null) {
            showRedDot = preferences.getBoolean("showreddot", true);
        }
        return showRedDot;
    }

    /**
     * Each caller key reads true until resetOverseasFlag stores false for it; nothing in this
     * class writes true, so once reset the key stays false.
     */
    public boolean isOverseas(String key)
    {
        boolean flag = false;
        SharedPreferences preferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        if(preferences != null)
            flag = preferences.getBoolean(key, true);
        return flag;
    }

    public void resetOverseasFlag(String key)
    {
        SharedPreferences preferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        if(preferences != null)
            preferences.edit().putBoolean(key, false).commit();
    }

    /**
     * Static, so it uses the passed Context rather than the application context; a null or
     * recycled bitmap returns false and stores nothing.
     */
    public static boolean saveBitmap(Context c, String spKey, Bitmap bitmap) {
        boolean result;
        SharedPreferences sharedPreferences = c.getSharedPreferences(MY_SETTINGS_PREFS, Context.MODE_PRIVATE);
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as PNG and then as Base64 text, because a preferences file holds
        // strings and primitives but no byte arrays.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        String imageBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(spKey, imageBase64);
        // Returns commit's own result, so false means the write did not reach disk.
        result = editor.commit();
        return result;
    }
    /**
     * 从SharedPreferences中加载Base64编码保存的图片, 无法加载时返回defaultValue
     */
    public static Bitmap loadBitmap(Context c, String spKey, Bitmap defaultValue) {
        Bitmap result = null;
        SharedPreferences sharedPreferences = c.getSharedPreferences(MY_SETTINGS_PREFS, Context.MODE_PRIVATE);
        // A missing key yields "", which returns defaultValue without any decoding.
        String imageBase64 = sharedPreferences.getString(spKey, "");
        if (TextUtils.isEmpty(imageBase64)) {
            return defaultValue;
        }

        // Starts empty so that, if getBytes throws, decodeStream receives no bytes, yields null,
        // and defaultValue is returned; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        byte[] base64Bytes = new byte[0];
        try {
            base64Bytes = Base64.decode(imageBase64.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        result = BitmapFactory.decodeStream(bais);
        return result != null ? result : defaultValue;
    }
    /**
     * getSettingsFlag and getSettingsBoolean behave identically: both return defaultValue for a
     * missing key, and a null default is unboxed and throws NullPointerException.
     */
    public Boolean getSettingsFlag(String key, Boolean defaultValue) {
        SharedPreferences preferences = getContext().getSharedPreferences(MY_SETTINGS_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }
    public void setSettingsBoolean(String key, Boolean value){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_SETTINGS_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean(key,value).commit();
        }
    }
    public Boolean getSettingsBoolean(String key, Boolean defaultvalue){
        SharedPreferences preferences = getContext().getSharedPreferences(MY_SETTINGS_PREFS, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean(key,defaultvalue);
        }
        return defaultvalue;
    }
    /**
     * Returns defValue when no error info has been stored; setErrorInfo writes the same file and
     * key.
     */
    public String getErrorInfo(String defValue){
        SharedPreferences share = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        if (share != null) {
            return share.getString("errorinfo", defValue);
        }
        return defValue;
    }
    public void setErrorInfo(String errorInfo){
        SharedPreferences share = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putString("errorinfo", errorInfo).commit();
        }
    }

    public void setLastMedalCheckTime(long time) {
        SharedPreferences share = getContext().getSharedPreferences("medal_check_time", Context.MODE_PRIVATE);
        if (share != null) {
            share.edit().putLong("last_time", time).commit();
        }
    }

    /**
     * Folds the null check into one expression; 0 means no check time has been stored.
     */
    public long getLastMedalCheckTime() {
        SharedPreferences share = getContext().getSharedPreferences("medal_check_time", Context.MODE_PRIVATE);
        return share != null ? share.getLong("last_time", 0) : 0;
    }
}
