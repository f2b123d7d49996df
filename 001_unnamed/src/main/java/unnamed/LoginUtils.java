/*
 * Keeps the signed-in account's user JSON and cookie JSON as two entries of one JSON object held
 * by ProviderRegistry2, and maps layout sizes to thumbnail size codes for image URLs. The save
 * methods read the current object from getPrimaryId, put or remove one key, and pass the whole
 * serialized object to track while holding LOCK. readLoginJsonEntry parses the same string under
 * the read side of lock. saveLoginCookie also sets the LoginHwid flag in FansPreferences and, for
 * a rejected cookie, stores an error message built from fields in the cookie string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.fans.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
    /**
     * User-facing notice added to the end of each error message that saveLoginCookie stores.
     */
    public static final String ERROR_NOTICE_TEXT   = "抱歉，您的帐号登录出现异常，请截屏反馈至花粉俱乐部官方邮箱：feedback@forum.example，我们会有专业人员为您解决问题！";
    public static final String OVERSEAS_LOGIN_NOTICE_TEXT = "抱歉，花粉俱乐部暂不支持海外帐号登录。请重新注册华为帐号，选择国内站点登录。";

    /**
     * Keys under which the user object and the cookie object sit inside the single stored JSON
     * object.
     */
    public static final String LOGIN_USER_JSON_KEY   = "key_json_login_0";
    public static final String LOGIN_COOKIE_JSON_KEY = "key_json_login_1";

    /**
     * Cookie names that saveLoginCookie searches for in a rejected cookie string to pull out the
     * error code and the error text.
     */
    public static final String ERROR_INFO_KEY = "a3ps_2132_errorinfo";
    public static final String ERROR_CODE_KEY = "a3ps_2132_errorcode";

    /**
     * LOCK is held by the writers, saveJsonEntry and clear, while readLoginJsonEntry takes the
     * read side of lock.
     */
    public static final Object LOCK = new Object();
    public static final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * URL-decodes percent escapes and turns '+' into spaces, returning null only if UTF-8 is
     * reported unsupported. Malformed escapes throw IllegalArgumentException, which
     * saveLoginCookie catches as a RuntimeException.
     */
    public static String decodeUtf8(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when there is no cookie entry, and an empty string when the entry has no
     * "cookie" field, because optString defaults to empty.
     */
    public static String getCookie() {
        JSONObject cookieJSONObject = LoginUtils.getLoginCookieInfo();
        if (cookieJSONObject == null) {
            return null;
        }
        return cookieJSONObject.optString("cookie");
    }


    public static JSONObject getUserLoginInfo() {
        return readLoginJsonEntry(LOGIN_USER_JSON_KEY);
    }

    public static JSONObject getLoginCookieInfo() {
        return readLoginJsonEntry(LOGIN_COOKIE_JSON_KEY);
    }

    /**
     * Finds the smallest threshold that is not below the width by scanning from the largest key
     * down and overwriting intKey on each match. For width 500, keys 1920, 1024 and 640 match in
     * turn, which leaves 640 and returns "l". Widths above 1920 match nothing and keep the
     * starting 128, so they return "m". Zero or negative widths return "s".
     */
    public static String getImageTypeForWidth(int imageWidth) {
        // Keys are appended in increasing order, so keyAt indices run from smallest to largest,
        // and the scan below relies on that.
        final SparseArray<String> imageDefinitions = new SparseArray<>();

        imageDefinitions.append(64, "s");
        imageDefinitions.append(128, "m");
        imageDefinitions.append(360, "ml");
        imageDefinitions.append(640, "l");
        imageDefinitions.append(1024, "xl");
        imageDefinitions.append(1920, "1080p");

        int intKey = 128;
        for (int i = imageDefinitions.size() - 1; i >= 0; --i) {
            int key = imageDefinitions.keyAt(i);
            if (imageWidth <= key) {
                intKey = key;
            }
        }
        String type = imageDefinitions.get(intKey);
        Logger5.e("initImageTypeList key  "+intKey+" type "+type+" imgWidth "+ imageWidth);
        return type;
    }

    /**
     * Merges one key into the stored JSON object and passes the result to track, ignoring an empty
     * key. A null value removes that key from a stored object that parses, because JSONObject.put
     * drops the mapping for null. When nothing is stored, or the stored string fails to parse, a
     * null value writes nothing, and a non-null value replaces everything with an object that
     * holds only this key.
     */
    public static void saveJsonEntry(String key, JSONObject value) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            JSONObject primaryJson = null;
            String primaryId = ProviderRegistry2.getInstance().getPrimaryId();

            if (!TextUtils.isEmpty(primaryId)) {
                try {
                    primaryJson = new JSONObject(primaryId);
                    primaryJson.put(key, value);
                    ProviderRegistry2.getInstance().track(primaryJson.toString());
                } catch (JSONException e) {
                    // The stored text is not valid JSON, so it is discarded rather than merged.
                    if (value != null) {
                        try {
                            primaryJson = new JSONObject();
                            primaryJson.put(key, value);
                            ProviderRegistry2.getInstance().track(primaryJson.toString());
                        } catch (JSONException e1) {
                        }
                    }
                }
            } else if (value != null) {
                try {
                    primaryJson = new JSONObject();
                    primaryJson.put(key, value);
                    ProviderRegistry2.getInstance().track(primaryJson.toString());
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Returns the check value that saveUserLoginInfo wrote under LoginHwid_checkId.
     */
    public static String getLoginHwid(Context context){
        SharedPreferences sharedPreferences = SharedPrefsHelper.getNamePrefs();
        return SharedPrefsHelper.getString(sharedPreferences, "LoginHwid_checkId");
    }


    /**
     * Width of one cell in a two-column grid: the screen width minus both margins and the one gap
     * between the columns, then halved. For a 1080-pixel screen, margins of 30 each and a gap of
     * 20, (1080 - 30 - 30 - 20) / 2 = 500, which maps to "l". Each dimension is truncated to int
     * before the subtraction.
     */
    public static String getImageTypeForLayout(Context context) {
        Resources resources = context.getResources();
        int horizontalSpace = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        int totalMarginLeft = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int totalMarginRight = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        int screenWidth = resources.getDisplayMetrics().widthPixels;

        int imageWidth = (screenWidth - totalMarginLeft - totalMarginRight - horizontalSpace * (2 - 1)) / 2;

        return getImageTypeForWidth(imageWidth);
    }

    /**
     * Marks the user as logged out and passes an empty string to track in place of the object that
     * held both login entries.
     */
    public static void clear() {
        FansPreferences.getInstance().setMyNameBoolean("LoginHwid", false);
        synchronized (LOCK) {
            ProviderRegistry2.getInstance().track("");
        }
    }

    /**
     * Joins with '&', so url is expected to carry a query string already.
     */
    public static String appendThumbnailParam(Context context, String url) {
        String nsp_fts_param = "&nsp_fts=thumbnail/" + getImageTypeForLayout(context);
        return url + nsp_fts_param;
    }

    /**
     * Starts the query with '?', so url is expected to have none. For a 500-pixel cell, u becomes
     * u?mode=download&nsp_fts=thumbnail/l.
     */
    public static String appendDownloadThumbnailParam(Context context, String url) {
        String sign = "?";
        String mode_param = "mode=download";
        String nsp_fts_param = "&nsp_fts=thumbnail/" + getImageTypeForLayout(context);

        return url + sign + mode_param + nsp_fts_param;
    }

    /**
     * Before saving, stores under LoginHwid_checkId an HMAC of the user id, keyed with the Base64
     * form of a newly generated random key, so the stored value differs on every call. userId is
     * null only when the object is null; a missing "userid" gives an empty string, which is still
     * signed. Any failure while signing is swallowed and the user object is saved anyway, and a
     * null object reaches saveJsonEntry as a removal.
     */
    public static void saveUserLoginInfo(JSONObject userLoginJSONObject) {
        String userId = (userLoginJSONObject == null) ? null : userLoginJSONObject.optString("userid");
        if (userId != null) {
            try {
                Logger5.i("ProtocolSign\t" + "userId: " + userId.toString());
                final byte[] generatedKey = CryptoUtils.generateRandomKey();
                final String keyEncodedBase64 = CryptoUtils.encodeBase64(generatedKey);
                final String signedStr = CryptoUtils.hmacHex(userId, keyEncodedBase64);
                SharedPrefsHelper.putString2(SharedPrefsHelper.getNamePrefs(), "LoginHwid_checkId", signedStr);
            } catch (Exception ex) {
            }
        }
        saveJsonEntry(LOGIN_USER_JSON_KEY, userLoginJSONObject);
    }

    /**
     * A login counts as successful only if the cookie is non-empty and contains the auth cookie
     * key from UrlConfig, and only then is LoginHwid set to true. Every other case, a null object
     * included, sets LoginHwid to false. The object is passed to saveJsonEntry at the end whatever
     * the outcome.
     */
    public static void saveLoginCookie(JSONObject cookieJSONObject) {
        int errorCode = 0;
        String errorInfo = "";

        if(null != cookieJSONObject) {
            String cookie = cookieJSONObject.optString("cookie");
            if (!TextUtils.isEmpty(cookie) && cookie.contains(UrlConfig.getAuthCookieKey())) {
                Logger5.e("mineloginactivity_interface  success");
                FansPreferences.getInstance().setMyNameBoolean("LoginHwid", true);
            } else {
                //account is unnormal, we need feedback to support
                //获取错误码，错误信息
                if(cookie.contains(ERROR_CODE_KEY)) {
                    // Each ';'-separated part is checked separately. A part such as "
                    // a3ps_2132_errorcode= 1" gives " 1" after splitting on '=', and trimming
                    // makes it 1. A part with nothing after '=' or with a value that is not a
                    // number throws a RuntimeException, which leaves the default of 0 or the empty
                    // string.
                    String []strings = cookie.split(";");
                    for(String str : strings) {
                        Logger5.e("errorinfo","str"+str);
                        if(str.contains(ERROR_CODE_KEY)) {
                            try {
                                String errorCodeStr = str.split("=")[1];
                                errorCode = Integer.valueOf(errorCodeStr.trim());
                            } catch (RuntimeException e) {
                            }
                            Logger5.e("errorinfo","errorCode = "+errorCode);
                        }
                        // This check does not depend on the code check above, so a single part can
                        // set both values.
                        if(str.contains(ERROR_INFO_KEY)) {
                            try {
                                String errorInfoStr = str.split("=")[1];
                                errorInfo = LoginUtils.decodeUtf8(errorInfoStr);
                            } catch (RuntimeException e) {
                            }
                            Logger5.e("errorinfo","errorInfo = "+errorInfo);
                        }
                    }

                    // The error text is shown only when the code is 1. In every other case only
                    // the code, which may be 0, comes before the notice.
                    if(errorCode == 1 && !TextUtils.isEmpty(errorInfo)) {
                        FansPreferences.getInstance().setErrorInfo("错误码： "+errorCode+"，错误信息： "+errorInfo+"。"+ERROR_NOTICE_TEXT);
                    } else {
                        FansPreferences.getInstance().setErrorInfo("错误码： "+errorCode+"。"+ERROR_NOTICE_TEXT);
                    }

                }
                FansPreferences.getInstance().setMyNameBoolean("LoginHwid", false);
            }
        } else {
            FansPreferences.getInstance().setMyNameBoolean("LoginHwid", false);
        }
        saveJsonEntry(LOGIN_COOKIE_JSON_KEY, cookieJSONObject);
    }

    /**
     * Returns the named child object. It returns null when the stored string is empty, when it is
     * not valid JSON, when the key is missing, or when the key holds something other than an
     * object. The finally block releases the read lock on every return path.
     */
    public static JSONObject readLoginJsonEntry(String key) {
        lock.readLock().lock();
        try {
            String primaryJsonString = ProviderRegistry2.getPrimaryId();
            if (TextUtils.isEmpty(primaryJsonString)) {
                return null;
            }

            try {
                JSONObject primaryJson = new JSONObject(primaryJsonString);
                return primaryJson.optJSONObject(key);
            } catch (JSONException e) {
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }
}
