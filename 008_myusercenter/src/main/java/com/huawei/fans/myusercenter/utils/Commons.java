/*
 * Static helpers for the user-center module. They build forum URLs from the server base and device
 * values, convert pixel units and times, read the default locale, close streams quietly, look up
 * and inflate resources, manage WebView cookies, read package version data, and wrap the account
 * service token into an HTTPS URL or a POST body. The class holds no mutable state: every field is
 * a constant fixed when the class loads. Cookie helpers create the CookieSyncManager before they
 * use it. Token helpers read the FansCloudAccount singleton and wipe its local data when it has no
 * token.
 */
package com.huawei.fans.myusercenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipOutputStream;

public class Commons {
    private static final String TAG = "Commons";
    /**
     * Computed once when the class loads. Static fields initialise in source order, so it must
     * stay above BASE_JSON_URL, which concatenates it.
     */
    public static final String MACHINE_ID = FansCommon.getDeviceMachineID(); //机器唯一ID
    public static final String CHANNEL_ID = "0001"; //渠道ID
    public static final String EMUI_VER = "3.0";    //emui版本
    public static final String PACKAGE_NAME = "com.huawei.fans.myusercenter";
    public static final String POLICY_PRIVACY_DEFAULT_LANGUAGE = "en-us";
    /**
     * Both lists are pipe-separated, lowercase language-country codes, the same form that
     * getLanguageCountry returns.
     */
    public static final String PRIVACY_LANGUAGE_LIST = "zh-cn|en-us";
    public static final String SERVICE_RULES_LANGUAGE_LIST = "zh-cn|en-us|de-de|es-es|fr-fr|it-it|my-my|pt-pt|ru-ru|zh-hk|zh-tw";

    public static final String PRIVACY_FILE_URL = "file:///android_asset/hw_privacy/";
    public static final String SERVICE_FILE_URL = "file:///android_asset/hw_service/";

    // 获取基础json的URL地址
    public static final String BASE_JSON_URL = getHost()
            + "huawei/apk/clientreq.php?ver=1&seq=1&EmuiVer="
            + EMUI_VER
            + "&channelID="
            + CHANNEL_ID
            + "&MachineID=" + MACHINE_ID;

    /**
     * Base of the URL built by createHTTPSUrl. Like the other URL constants, it is fixed at class
     * load, so a later change to the server URL is not picked up.
     */
    public static final String FORUMHTTPSURL = FansCommon.getServerHttpsUrl() + "emuiAuth.php";

    // 获取主页json的URL地址
    public static final String USERCENTER_MY_POLL = getHost()
            + "home.php?mod=space&do=polllist&view=me&filter=join&mobile=2"; //我的投票

    /**
     * getHost is called only once, during class initialisation. By contrast, getMessageDetailUrl
     * reads the host again on every call.
     */
    public static final String USERCENTER_MY_MESSAGE = getHost()
            + "home.php?mod=space&do=pm&mobile=2"; //我的消息

    // 升级apk有新版本
    public static final int APK_UPDATE_HAS_NEW = 0x01f4;

    /**
     * Every URL in this class that needs the forum server base takes it from here.
     */
    public static String getHost() {
        return FansCommon.getServerUrl();
    }

    /**
     * px转dp
     *
     * @param context
     * @param px
     * @return
     */
    public static int pxToDp(Context context, int px) {
        int dp = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides by the display density. With density 3, 30 px becomes 10. Small values
        // can round to 0.
        dp = Math.round(px / dm.density);
        return dp;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, int dp) {
        int px = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Same factor the other way: density 2 turns 10 dp into 20 px.
        px = Math.round(dp * dm.density);
        return px;
    }

    /**
     * 得到国别码
     *
     * @return 国别码
     */
    public static String getCountry() {
        // Returns the default locale's region code, for example "CN". It is an empty string when
        // the locale has no region, so callers never receive null.
        String country = "";
        country = Locale.getDefault().getCountry();
        if (null == country) {
            country = "";
        }
        return country;
    }

    /**
     * 得到国别码
     *
     * @return 国别码
     */
    public static String getCountry(Context context) {
        // The context is not read. The result is identical to getCountry().
        String country = "";
        country = Locale.getDefault().getCountry();
        if (null == country) {
            country = "";
        }
        return country;
    }

    /**
     * 取得语言 [语言-国别] <br />
     * 比如：zh-cn en-us zh-hk zh-tw ...<br />
     *
     * @return
     */
    public static String getLanguageCountry() {
        // Joins the language and region and lower-cases them: "zh" and "CN" give "zh-cn". A locale
        // with no region gives a trailing dash, for example "en-".
        String language = getLauguage();
        String country = getCountry();
        return (language + "-" + country).toLowerCase();
    }

    /**
     * 得到语言
     *
     * @return 语言
     */
    public static String getLauguage() {
        String language = "";
        language = Locale.getDefault().getLanguage();
        if (null == language) {
            language = "";
        }
        return language;
    }

    /**
     * 关闭流
     *
     * @param is
     */
    public static void closeInputStream(InputStream is, String tag) {
        // Each close helper skips null and logs an IOException with the tag as a prefix instead of
        // throwing it. Callers can therefore use them in finally blocks without nesting another
        // try.
        if (null != is) {
            try {
                is.close();
            } catch (IOException exception) {
                FansLog.e(tag + " --> " + exception.getMessage());
            }
        }
    }

    /**
     * 关闭流
     *
     * @param os
     */
    public static void closeOutputStream(OutputStream os, String tag) {
        if (null != os) {
            try {
                os.close();
            } catch (IOException exception) {
                FansLog.e(tag + " --> " + exception.getMessage());
            }
        }
    }

    public static void closeDataOutputStream(DataOutputStream dos, String tag){
        if (null != dos) {
            try {
                dos.close();
            } catch (IOException exception) {
                FansLog.e(tag + " --> " + exception.getMessage());
            }
        }
    }

    public static void close(DataInputStream dis, String tag) {
        if (dis != null) {
            try {
                dis.close();
            } catch (IOException e) {
                FansLog.e(tag + " --> " + e.getMessage());
            }
        }
    }

    /**
     * For an argument whose static type is FileInputStream, overload resolution picks the more
     * specific FileInputStream version below. Both versions behave the same.
     */
    public static void close(InputStream fis, String tag) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                FansLog.e(tag + " --> " + e.getMessage());
            }
        }
    }

    public static void close(ZipOutputStream zos, String tag) {
        if (zos != null) {
            try {
                zos.close();
            } catch (IOException e) {
                FansLog.e(tag + " --> " + e.getMessage());
            }
        }
    }

    public static void close(FileInputStream fis, String tag) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                FansLog.e(tag + " --> " + e.getMessage());
            }
        }
    }

    /**
     * Returns null when the file cannot be opened, so callers must check the result before
     * reading. Close the stream with close(FileInputStream, tag).
     */
    public static FileInputStream open(String mPath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(mPath);
        } catch (FileNotFoundException e) {
            FansLog.e(e.getMessage());
        }
        return in;
    }

    /**
     * Decodes the asset as GB2312 and appends every line without its terminator, so content "a\nb"
     * comes back as "ab". If opening or reading fails, the text read so far is returned, possibly
     * an empty string, and the buffered reader is closed in the catch block.
     */
    public static String getFromAssets(Context mcontent, String fileName) {
        StringBuffer sb = new StringBuffer();
        BufferedReader r = null;
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(mcontent.getResources().getAssets().open(fileName), "GB2312");
            r = new BufferedReader(inputReader);
            String line = "";
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
            if (null != r) {
                r.close();
            }
            if (null != inputReader) {
                inputReader.close();
            }

        } catch (Exception e) {
            FansLog.e(e.toString());
            if (null != r) {
                try {
                    r.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    /** 将服务器传过来的longTime(UTC时间)转换为不同语言和国家下的本地时间，本地时间的格式如："yyyy/MM/dd" */
    public static String longToLocalTime(long longTime) {
        // longTime is milliseconds since the epoch. SimpleDateFormat uses the device's default
        // time zone and locale, so the same instant can print as different days on devices in
        // different zones.
        Date d = null;
        d = new Date(longTime);
        // 本地时间的格式如："yyyy/MM/dd"
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String localTime = sf.format(d);

        return localTime;
    }

    /**
     * Returns the current epoch milliseconds, which are the same whatever the device's time zone.
     * Calendar.getInstance() only selects a zone for field access, and getTime() ignores it.
     */
    public static long getCurrentLocalTimeLong() {
        long result = 0;
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        result = date.getTime();
        return result;
    }

    /**
     * 将服务器传过来的longTime(UTC时间)转换为不同语言和国家下的本地时间，本地时间的格式如："yyyy/MM/dd"
     * 
     * @param longTime
     * @param context
     * @return
     */
    public static String longToLocalTime(long longTime, Context context) {
        // The flags ask for a numeric date that includes the year and no time of day. The
        // formatting itself is done by FansCommon.
        return FansCommon.utcToLocalTime(longTime, context,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * 获取论坛格式的链接
     * 
     * @param touid
     *            人员ID
     * @return 论坛格式的链接
     */
    public static String getMessageDetailUrl(int touid) {
        // touid is appended as a decimal number. The host is read on each call.
        return(getHost() + "home.php?mod=space&do=pm&subop=view&touid=" + touid + "#last&mobile=2");
    }

    /**
     * reflect
     *
     * get id
     * @param context
     * @param resourceName
     * @param resourceType
     * @return
     */
    public static int reflectId(Context context, ResType resourceType, String resourceName) {
        // Builds the generated resource class name from the app package and the ResType string,
        // for example "<package>.R$layout". It then reads the named field and parses its string
        // form as an int. Runtime exceptions propagate. Checked reflection failures, such as a
        // missing class or field, are logged and the method returns 0.
        int result = 0;
        try {
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$" + resourceType.toString() );
            Field localField = localClass.getField(resourceName);
            result =  Integer.parseInt(localField.get(localField.getName()).toString());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            FansLog.e("reflect error! resourceType=" + resourceType + "--resourceName=" + resourceName);
        }

        return result;
    }

    public static int getId(Resources res, String className, String name) {
        // Looks in the fixed PACKAGE_NAME, not in the caller's package. Resources.getIdentifier
        // returns 0 when no such resource exists.
        return res.getIdentifier(name, className, PACKAGE_NAME);
    }

    public static View getView(Context context, int id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the view is returned unattached, and the root element's layout
        // parameters from the XML are not applied.
        View view = inflater.inflate(id, null);

        return view;
    }

    /**
     * Get Layout view
     *
     * @param context
     * @param packageRes
     * @param id
     * @return
     */
    public static View getView(Context context, Resources packageRes, int id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reads the layout XML from packageRes, which may belong to another package, and inflates
        // it with this context's inflater. Like the method above, it uses no parent.
        View view = inflater.inflate(packageRes.getLayout(id), null);

        return view;
    }

    /**
     * Each toString value matches the name of a nested R class ("id", "layout" and so on).
     * reflectId relies on this to build the class name.
     */
    public enum ResType {
        RES_TYPE_ID("id"),
        RES_TYPE_LAYOUT("layout"),
        RES_TYPE_STRING("string"),
        RES_TYPE_DRAWABLE("drawable"),
        RES_TYPE_XML("xml");

        private String type;

        ResType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

    public static boolean hasForumCookie(Context context) {
        return FansCommon.hasFansCookie(context);
    }

    /**
     * set cookie
     * 
     * @param context
     */
    public static void setAcceptCookieInForum(Context context) {
        // CookieSyncManager.createInstance must run before getInstance, which throws
        // IllegalStateException otherwise. That is why every cookie helper here starts with it.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * utc to local time
     * 
     * @param mlocalTime
     * @return
     */
    public static String utc2Local(String mlocalTime) {
        // By default, parses a compact 14-digit UTC timestamp and prints only a dotted
        // year.month.day date in local time.
        return utc2Local(mlocalTime, "yyyyMMddHHmmss", "yyyy.MM.dd");
    }

    /**
     * 
     * @param utcTime
     * @param utcTimePatten
     * @param localTimePatten
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String utc2Local(String utcTime, String utcTimePatten, String localTimePatten) {
        // Parses utcTime with the formatter's zone forced to UTC, then formats the instant in the
        // default zone. If parsing fails, the error is logged and null is returned, so callers
        // must handle null. Neither formatter is given a locale, so both use the default one.
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);

        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            FansLog.e("utc2Local" + e.toString());
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = null;
        if (gpsUTCDate != null) {
            localTime = localFormater.format(gpsUTCDate.getTime());
        }
        return localTime;
    }

    /**
     * 得到cookies 字符串
     * 
     * @param context
     * @param mUrl
     * @return
     */
    public static String getForumCookieString(Context context, String mUrl) {
        // Expired cookies are removed and the store is synced before the read, so the returned
        // string holds only live cookies. CookieManager.getCookie returns null when the URL has
        // none.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        CookieSyncManager.getInstance().sync();
        String cookieString = cookieManager.getCookie(mUrl);
        return cookieString;
    }

    /**
     * 
     * @param context
     * @param mCookieStr
     */
    public static void saveAsLocalCookie(Context context, String mCookieStr) {
        // Only strings containing ';' are stored, so a single cookie with no separator is ignored.
        // Each piece has its first "a3ps" replaced, gets a root path appended so it applies to
        // every path on that host, and is set for the fixed forum host. The sync runs only between
        // startSync and stopSync.
        if (mCookieStr.indexOf(";") != -1) {
            String[] cookieAry = mCookieStr.split("[;]");

            CookieSyncManager syncManager = CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            syncManager.startSync();

            for (String cookie : cookieAry) {
                cookie = cookie.replaceFirst("a3ps", "Jit3");
                cookie += ";Path=/;";

                cookieManager.setCookie("http://www.forum.example/", cookie);
            }

            syncManager.stopSync();
        }
    }

    /**
     * get application version name
     * 
     * @param context
     * @return
     */
    public static String getApkVersionName(Context context) {
        // Returns null when the package info cannot be read. If versionName itself is null,
        // String.valueOf yields the four-letter text "null" rather than null.
        PackageInfo packageInfo = getPackageInfo(context);
        String verName = null;
        if (null != packageInfo) {
            verName = String.valueOf(packageInfo.versionName);
        }
        return verName;
    }

    /**
     * get packageInfo
     * 
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Returns null for a null context or a failed lookup. Flag 0 requests no extra data, such
        // as activities or signatures.
        PackageInfo packageInfo = null;
        if (null != context) {
            PackageManager packageManager = context.getPackageManager();

            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                FansLog.e("get packageInfo error");
            }
        }
        return packageInfo;
    }

    /**
     * get version code
     * 
     * @param context
     * @return
     */
    public static int getPackageVersionCode(Context context) {
        // Returns 0 when the lookup fails.
        int versionCode = 0;

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            FansLog.e("get versioncode error");
        }
        if (null != pi) {
            versionCode = pi.versionCode;
        }
        return versionCode;
    }

    /**
     * hide input
     * 
     * @param activity
     */
    public static void hideInputMethod(Activity activity) {
        // Does nothing when no view in the activity has focus, because the window token is taken
        // from the focused view. HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it
        // explicitly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * hide input method, returns whether it was shown
     * 
     * @param activity
     * @return
     */
    public static Boolean isIMMShow(Activity activity) {
        // Despite the query-style name, this hides the soft keyboard when a view has focus and
        // returns the boolean from hideSoftInputFromWindow. It returns false when nothing has
        // focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView != null) {
            return imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        return false;
    }

    /**
     * Constant false. No check is performed.
     */
    public static Boolean isEMUI30() {
        return false;
    }

    /**
     * create account HttpURL
     * @param url
     * @return
     */
    public static String createHTTPSUrl(String url) {
        // The token from FansCloudAccount is itself a query string, so the whole string is
        // Base64-encoded with default flags into one servicetoken parameter. The target url, when
        // given, is URL-encoded into a url parameter. With no token, the account's local data is
        // cleared and url is returned unchanged, which may be null. If the UTF-8 conversion
        // throws, the result is an empty string.
        String httpsUrl = "";
        String serviceToken = FansCloudAccount.getInstance().getServiceToken();
        try {
            if (TextUtils.isEmpty(serviceToken)) {
                FansCloudAccount.getInstance().clearLocalData();
                return url;
            }

            httpsUrl = FORUMHTTPSURL + "?servicetoken=" + Base64.encodeToString(serviceToken.getBytes("UTF-8"), 0);

            if (url != null) {
                httpsUrl += "&url=" + URLEncoder.encode(url);
            }
        } catch (UnsupportedEncodingException e) {
            FansLog.e(e.toString());
        }
        return httpsUrl;
    }
    
    /**
     * Builds the same servicetoken form field as createHTTPSUrl, as UTF-8 bytes for a POST body.
     * It returns null when there is no token, after clearing the account's local data.
     */
    public static byte[] createHTTPSPostBytes() {
        byte[] resultBytes = null;
        String serviceToken = FansCloudAccount.getInstance().getServiceToken();
        try {
            if (TextUtils.isEmpty(serviceToken)) {
                FansCloudAccount.getInstance().clearLocalData();
                return resultBytes;
            }
            
            String serviceTokenStr = "servicetoken=" + Base64.encodeToString(serviceToken.getBytes("UTF-8"), 0);
            byte[] base64ST = serviceTokenStr.getBytes("UTF-8");

            resultBytes = base64ST;
        } catch (UnsupportedEncodingException e) {
            FansLog.e(e.toString());
        }
        
        FansLog.e("resultBytes:" + resultBytes);
        
        return resultBytes;
    }

    /**
     * clear cookie
     * 
     * @param context
     */
    public static void clearCookies(Context context) {
        FansLog.v("clear cookie,Maybe because of exit or some error!");
        // removeAllCookie wipes every cookie in the WebView store, for all hosts, not only the
        // forum. FansCloudAccount.clearLocalData calls this.
        CookieSyncManager syncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        syncManager.startSync();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        syncManager.stopSync();
    }
}
