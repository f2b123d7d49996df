/*
 * Static helpers for an Android app. They move cookies between HTTP responses, the java.net cookie
 * store and the WebView CookieManager, and they read device and display facts such as the Wi-Fi
 * MAC address, status-bar height, density-based pixel sizes and connectivity. They also format the
 * gap between two times. The methods that write WebView cookies follow one order: create the
 * CookieSyncManager from the application context, start syncing, set or remove cookies, then stop
 * syncing. No method keeps state of its own; results come from the given Context, system services
 * and the global cookie managers.
 */
package com.huawei.fans.myVolley.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.NetworkResponse;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.net.CookieHandler;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Commons
 * </p>
 */
public class Commons {
    /**
     *
     * 获取SSO cookie
     *
     */
    public static String getSSOCookie(Context context) {
        // Delegates to the private one-argument getLocalCookie, so the result is never null.
        String cookie = "";
        cookie = getLocalCookie(context);
        return cookie;
    }

    /**
     * Reads from the WebView CookieManager after creating the sync manager from the application
     * context; a null result from getCookie becomes an empty string.
     */
    private static String getLocalCookie(Context context) {
        String cookie = "";

        CookieSyncManager.createInstance(context.getApplicationContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookie = cookieManager.getCookie("");
        if (cookie == null)
            cookie = "";
        return cookie;
    }

    /**
     * 读取本地存储的相应域名下的LocalCookie
     *
     * @param context
     * @param domian
     *            域名
     * @return 返回Cookie字符串，没有则返回空字符串
     */
    public static String getLocalCookie(Context context, String domian) {
        // Forwards to FansCommon for the given domain and maps a null result to an empty string.
        String cookie = "";
        cookie = FansCommon.getLocalCookie(context, domian);
        if (cookie == null)
            cookie = "";
        return cookie;
    }

    /**
     * 保存cookie信息
     *
     * @param context
     * @param urlConnecttion
     */
    public static void saveSSOCookie(Context context, HttpURLConnection urlConnecttion) {
        // Copies each Set-Cookie header of an already connected HttpURLConnection into the WebView
        // cookie store, matching the header name case-insensitively.
        String value = "";
        int i = 1;
        String headerName = null;

        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        // Starts at index 1 because index 0 of an HttpURLConnection is the status line, whose key
        // is null; the loop ends at the first null key.
        while ((headerName = urlConnecttion.getHeaderFieldKey(i)) != null) {
            if (headerName.equalsIgnoreCase("SET-COOKIE")) {
                value = urlConnecttion.getHeaderField(i);
                cookieManager.setCookie("", value);
            }
            i++;
        }
        cookieSyncManager.stopSync();
    }

    /**
     * 保存响应头中的cookie
     *
     * @param context
     * @param response
     */
    public static void saveSSOCookie(Context context, NetworkResponse response, String domain) {

        // Volley's headers map holds one value per name, so several Set-Cookie lines are expected
        // joined by newlines; splitting on \n stores each line under the given domain, and a
        // response without a Set-Cookie entry stores nothing.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        Map<String, String> headers = response.headers;

        if (headers.containsKey("Set-Cookie")) {
            String mutiLine = headers.get("Set-Cookie");
            String[] cookies = mutiLine.split("\n");
            for (String cookie : cookies) {
                cookieManager.setCookie(domain, cookie);
            }
        }

        cookieSyncManager.stopSync();
    }

    @TargetApi(9)
    public static void savetoWebViewCookie(Context context, String domain) {
        // Requires the process-wide CookieHandler to be a java.net.CookieManager, otherwise the
        // cast fails; its cookies for the domain URI are copied into the WebView store with
        // accepting turned on first.
        CookieManager webCookieManager = CookieManager.getInstance();
        webCookieManager.setAcceptCookie(true);
        java.net.CookieManager manager = (java.net.CookieManager) CookieHandler.getDefault();
        CookieStore cookieStore = manager.getCookieStore();
        URI uri = null;
        try {
            uri = new URI(domain);
        } catch (URISyntaxException e) {

        }
        List<HttpCookie> cookies = cookieStore.get(uri);
        // Cookies are set under the full URI string, and each cookie string is rebuilt with
        // explicit attributes in the form name=value; domain=D; path=P so the WebView keeps the
        // same scope.
        String host = uri == null ? "" : uri.toString();
        for (HttpCookie cookie : cookies) {
            String setCookie = new StringBuilder(cookie.toString()).append("; domain=").append(cookie.getDomain())
                    .append("; path=").append(cookie.getPath()).toString();
            // log only the cookie name, not its value
            FansLog.v("setCookie:" + cookie.getName() + "; domain=" + cookie.getDomain());
            webCookieManager.setCookie(host, setCookie);
        }
    }

    /**
     * 将以分号分隔的cookie信息保存到本地
     *
     * @param context
     * @param content
     */
    public static void saveAsLocalCookie(Context context, String content) {

        // Stores nothing unless the text contains a semicolon. Each piece gets a root path
        // appended, e.g. "a=1;b=2" becomes "a=1;Path=/;" and "b=2;Path=/;".
        if (content.indexOf(";") != -1) {

            String[] cookieAry = content.split("[;]");

            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());

            CookieManager cookieManager = CookieManager.getInstance();
            cookieSyncManager.startSync();
            for (String cookie : cookieAry) {
                cookie += ";Path=/;";
                cookieManager.setCookie("", cookie);
            }
            cookieSyncManager.stopSync();
        }
    }

    /**
     * 清除cookie信息
     *
     * @param context
     */
    public static void clearCookies(Context context) {
        // Removes every cookie from the WebView store between startSync and stopSync.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());

        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieSyncManager.stopSync();
    }

    /**
     * 清除cookie信息
     *
     * @param context
     */
    public static void clearCookies(Context context, boolean isClearShared) {
        // The flag is not read; both overloads clear the same store.
        clearCookies(context);
    }

    /**
     * 检查是否使用了代理，始终返回false
     *
     * @return
     */
    public static boolean isUseOpenProxy(Context context) {
        Boolean isProxy = false;
        return isProxy;
    }

    public static String getLocalMacAddress(Context context) {

        // Reads the MAC from the current Wi-Fi connection info. When it is missing and Wi-Fi is
        // off, Wi-Fi is switched on, polled through getWifiTimes, then switched off again. Any
        // exception is printed and a null MAC falls back to an empty string.
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) mac = info.getMacAddress();

            if (mac == null || mac.trim().equals("")) {
                if (!wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(true);
                    mac = getWifiTimes(50, wifi);
                    if (wifi.isWifiEnabled()) wifi.setWifiEnabled(false);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mac == null) mac = "";

        return mac;
    }

    public static String getWifiTimes(int times, WifiManager wifi) {
        // Polls the connection info up to times tries, sleeping 100 ms between tries but not
        // before the first, so 50 tries sleep at most 4.9 s. It stops at the first non-empty MAC;
        // otherwise it returns whatever the last read left, which may be empty or null.
        String mac = "";

        for (int i = 0; i < times; i++) {
            if (i != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    FansLog.e("getWifiTimes error");
                }
            }

            if (wifi.getConnectionInfo() != null) mac = wifi.getConnectionInfo().getMacAddress();

            if (mac != null && !mac.equals("")) break;
        }

        return mac;
    }

    private static final String PROXY = "";

    /**
     * This is boolean set for matching W3client's Result. Value: {0: no match, 1: match}
     */
    public static final int W3CLIENT_MATCH_TRUE = 1;
    public static final int W3CLIENT_MATCH_FALSE = 0;
    public static final int W3CLIENT_NOT_INSTALLED = -1;

    /**
     * This method used to receive the connectivity service status, if it is available ?
     */
    public static boolean getConnectivityIsAvailable(Context context) {

        // Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a missing
        // service or list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) { return false; }
        NetworkInfo[] nf = cm.getAllNetworkInfo();
        if (nf != null) {
            for (int i = 0; i < nf.length; i++) {
                if (NetworkInfo.State.CONNECTED == nf[i].getState()) { return true; }
            }

        }
        return false;
    }

    /**
     * 判断Http Response 是否是加密的返回数据
     *
     * @param headers
     * @return
     */
    public static boolean isResponseEncoded(Map<String, List<String>> headers) {
        // Only the first value of the encrypt header is checked, and it must equal the marker
        // exactly; a missing or empty list gives false.
        List<String> isEncodedList = headers.get("encrypt");
        return isEncodedList != null && isEncodedList.size() >= 1
                && isEncodedList.get(0).equals("Encrypted 1.0");
    }

    public static String getMjetVersion() {
        return "0.7";
    }

    public static int dip2px(Context context, float dipValue) {
        // Scales by screen density and adds 0.5 before the int cast to round, e.g. 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Same rounding, but with scaledDensity, which also carries the user's font size setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Inverse of sp2px: divides by the font scale and rounds by adding 0.5, so 45 px at scaled
        // density 3 gives 15.5, cast to 15 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getStatusHeight(Activity activity) {
        int statusHeight;
        Rect localRect = new Rect();
        // The top of the visible display frame is taken as the status bar height; when it is 0 the
        // reflection fallback below runs.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            // fall back to the internal status_bar_height dimension
            try {
                // Reads the resource id from a field of the internal dimen class by reflection and
                // resolves it to pixels; each listed exception is logged and leaves the height at
                // 0.
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject)
                        .toString());
                statusHeight = activity.getResources().getDimensionPixelSize(statusBarId);
            } catch (ClassNotFoundException e) {
                FansLog.e("getStatusHeight ClassNotFoundException");
            } catch (InstantiationException e) {
                FansLog.e("getStatusHeight InstantiationException");
            } catch (IllegalAccessException e) {
                FansLog.e("getStatusHeight IllegalAccessException");
            } catch (NumberFormatException e) {
                FansLog.e("getStatusHeight NumberFormatException");
            } catch (IllegalArgumentException e) {
                FansLog.e("getStatusHeight IllegalArgumentException");
            } catch (NoSuchFieldException e) {
                FansLog.e("getStatusHeight NoSuchFieldException");
            }
        }
        return statusHeight;
    }

    public static String getLauguage() {
        // Returns the default locale's language code, with null mapped to an empty string.
        String lag = Locale.getDefault().getLanguage();
        if (lag == null) {
            lag = "";
        }
        return lag;
    }


    public static String parseEncoded(Context context, String result) {
        return null;
    }


    //获取当前系统时间
    public static java.sql.Date  GetNowtime(){

        // Wraps the current epoch milliseconds in a java.sql.Date.
        java.sql.Date curDate = new java.sql.Date(System.currentTimeMillis());
        return curDate;
    }

    //计算时间差
    public static String  TimeDifferent1(String a1,String a2){
        // Parses both strings as yyyy-MM-dd HH:mm:ss in the default time zone and splits a1 minus
        // a2 into units. If either string fails to parse, that date stays null, the subtraction
        // throws, the empty catch swallows it and null is returned.
        DateFormat df   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date   d1   =   null;
        java.util.Date   d2   =   null;

        try   {

            d1   =   df.parse(a1);
            d2   =   df.parse(a2);
        }   catch   (ParseException e1)   {
            e1.printStackTrace();
        }
        String   time=   null;
        try{
            long diff   =   d1.getTime()   -   d2.getTime();
            long days   =   diff   /   (1000   *   60   *   60   *   24);
            long hours   =   (diff   -   (1000   *   60   *   60   *   24)   *   days)
                    /   (60   *   60   *   1000);
            long minites=   (diff-(1000   *   60   *   60   *   24)*days-(60   *   60   *   1000)*hours)/(1000*60);
            long miao=   (diff-(1000   *   60   *   60   *   24)*days-(60   *   60   *   1000)*hours-(60   *   1000)*minites)/1000;
            time=days+"天"+hours+"小时"+minites+"分"+miao+"秒";
        }   catch(Exception   e){
        }
        return   time;
    }

    public static String  TimeDifferent(java.util.Date d1, java.util.Date d2){
        SimpleDateFormat timeFormat   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String   time=   null;
        try{
            // Each unit is what remains after removing larger ones: 90,061,000 ms gives 1 day,
            // leaving 3,661,000 ms for 1 hour, then 1 minute and 1 second, so "1天1小时1分1秒". A
            // negative difference makes every part negative, since long division truncates toward
            // zero; a null date returns null.
            long diff   =   d1.getTime()   -   d2.getTime();
            long days   =   diff   /   (1000   *   60   *   60   *   24);
            long hours   =   (diff   -   (1000   *   60   *   60   *   24)   *   days)
                    /   (60   *   60   *   1000);
            long minites=   (diff-(1000   *   60   *   60   *   24)*days-(60   *   60   *   1000)*hours)/(1000*60);
            long miao=   (diff-(1000   *   60   *   60   *   24)*days-(60   *   60   *   1000)*hours-(60   *   1000)*minites)/1000;
            time=days+"天"+hours+"小时"+minites+"分"+miao+"秒";
        }   catch(Exception   e){
        }
        return   time;
    }
}
