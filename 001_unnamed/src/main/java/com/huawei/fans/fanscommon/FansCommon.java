package com.huawei.fans.fanscommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.ui.widget.FansJavaScript;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Server addresses, cookies, screen sizes and other helpers shared by the main app and the plugins.
 * <p>
 * The server follows the environment ({@link #getEnv()}): 0 the test server, 2 the development
 * server, any other value the release server. The development server is the address stored under
 * {@link #KEY_DEV_SERVER_URL} in the preferences {@link #PREFS_ENV} when {@link #setEnv} selects it
 * (for example a server on this machine).
 */
public final class FansCommon {
    public static final int ENV_TEST = 0;
    public static final int ENV_RELEASE = 1;
    public static final int ENV_DEV = 2;

    public static final String PREFS_ENV = "fans_env";
    public static final String KEY_DEV_SERVER_URL = "dev_server_url";

    private static final String URL_TEST = "http://test.forum.example/emo_x3/";
    private static final String URL_RELEASE = "http://www.forum.example/";
    private static final String URL_RELEASE_HTTPS = "https://www.forum.example/";
    private static final String URL_UPGRADE = "http://update.forum.example/";
    private static final String CLIENT_REQ = "huawei/apk/clientreq.php?ver=";
    private static final String AUTH_KEY = "a3ps_2132_auth";
    private static final String WX_APP_ID = "wxfansappid";
    private static final String INTERFACE_REAL_NAME = "checkrealname";
    private static final int RESULT_NEED_REAL_NAME = 10000;

    private static int sEnv = ENV_RELEASE;
    private static String sDevServerUrl = URL_RELEASE;

    /**
     * Resource types for {@link #reflectId}.
     */
    public enum ResType {
        RES_TYPE_ID, RES_TYPE_LAYOUT, RES_TYPE_STRING
    }

    /**
     * Callbacks of {@link #isRealName}: pre before the request, Reallname with the answer, complete
     * at the end.
     */
    public interface IsReallname {
        void preGetRealName();

        void Reallname(boolean isRealName, boolean success, String accounturl);

        void completeGetRealName();
    }

    private FansCommon() {
    }

    public static int getEnv() {
        return sEnv;
    }

    public static void setEnv(Context context, int env) {
        sEnv = env;
        if (env == ENV_DEV) {
            sDevServerUrl = context.getSharedPreferences(PREFS_ENV, Context.MODE_PRIVATE)
                    .getString(KEY_DEV_SERVER_URL, URL_RELEASE);
        }
    }

    public static String getServerUrl() {
        if (sEnv == ENV_TEST) {
            return URL_TEST;
        } else if (sEnv == ENV_DEV) {
            return sDevServerUrl;
        }
        return URL_RELEASE;
    }

    public static String getServerHttpsUrl() {
        return sEnv == ENV_TEST || sEnv == ENV_DEV ? getServerUrl() : URL_RELEASE_HTTPS;
    }

    /**
     * The host of the server, e.g. "www.forum.example".
     */
    public static String getDomainUrl() {
        return Uri.parse(getServerUrl()).getHost();
    }

    public static String getUpgradeUrl() {
        return URL_UPGRADE;
    }

    public static String getBaseJsonUrl() {
        return getBaseJsonUrl(1);
    }

    /**
     * The base of the interfaces of version ver.
     */
    public static String getBaseJsonUrl(int ver) {
        return getServerUrl() + CLIENT_REQ + ver + getClientParams();
    }

    /**
     * The HTTPS base of the interfaces of version ver.
     */
    public static String getBaseJsonHttpsUrl(int ver) {
        return getServerHttpsUrl() + CLIENT_REQ + ver + getClientParams();
    }

    private static String getClientParams() {
        String machineId = getDeviceMachineID();
        try {
            machineId = URLEncoder.encode(machineId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FansLog.e("getBaseJsonUrl UnsupportedEncodingException");
        }
        return "&seq=1&EmuiVer=3.0&channelID=0001&MachineID=" + machineId;
    }

    public static String getDeviceMachineID() {
        return Build.MODEL;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * The name of the forum's login cookie.
     */
    public static String getAuthKey() {
        return AUTH_KEY;
    }

    /**
     * The cookies stored for the domain, or null.
     */
    public static String getLocalCookie(Context context, String domain) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        return CookieManager.getInstance().getCookie(domain);
    }

    /**
     * Whether the forum's login cookie is stored for the server.
     */
    public static boolean hasFansCookie(Context context) {
        String cookie = getLocalCookie(context, getServerUrl());
        return !TextUtils.isEmpty(cookie) && cookie.contains(AUTH_KEY);
    }

    /**
     * The url as the app opens (type 0) or shares (type 1) it.
     */
    public static String redirectToClubUrl(String url, int type) {
        return url;
    }

    /**
     * Lets the pages of serverUrl run the app's commands in the activity.
     */
    public static void addJavascriptFunction(WebView webView, Activity activity, String serverUrl) {
        String url = webView.getUrl();
        if (url == null || url.startsWith(serverUrl)) {
            webView.addJavascriptInterface(new FansJavaScript(activity, new Handler(Looper.getMainLooper())),
                    "FansJavaScript");
        }
    }

    /**
     * Formats ms (epoch milliseconds) in local time with the DateUtils flags.
     */
    public static String utcToLocalTime(long ms, Context context, int flags) {
        return DateUtils.formatDateTime(context, ms, flags);
    }

    /**
     * The id of the named resource in the R class of the context's package, 0 when it has none.
     */
    public static int reflectId(Context context, ResType type, String name) {
        return PluginUtils.reflectId(context, PluginUtils.Four.valueOf(type.name()), name);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height of the whole display, system bars included.
     */
    public static int getTotalHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getActionBarSize(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int size = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return size;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return RequestPermissionsActivityBase.hasPermissions(context, permissions);
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the system asks for the app's permissions itself (API 23 on).
     */
    public static boolean supportNewPermissionCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void isRealName(IsReallname callback) {
        isRealName(callback, null);
    }

    /**
     * Asks the server whether the signed-in user has passed the real-name check; the view, if any,
     * is disabled meanwhile. Result 0: passed; 10000: not passed, "accounturl" is the page to pass
     * it; anything else or no answer: failed.
     */
    public static void isRealName(final IsReallname callback, final View view) {
        final boolean enabled = view != null && view.isEnabled();
        if (view != null) {
            view.setEnabled(false);
        }
        callback.preGetRealName();
        JsonObjectRequest request = new JsonObjectRequest(
                getBaseJsonUrl() + "&interface=" + INTERFACE_REAL_NAME, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int result = response.optInt("result", -1);
                        onRealName(callback, view, enabled, result == 0 || result == RESULT_NEED_REAL_NAME,
                                result == 0, response.optString("accounturl"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRealName(callback, view, enabled, false, false, null);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String cookie = CookieManager.getInstance().getCookie(getServerUrl());
                headers.put("Cookie", cookie == null ? "" : cookie);
                return headers;
            }
        };
        MyVolley.getRequestQueue().add(request);
    }

    private static void onRealName(IsReallname callback, View view, boolean enabled, boolean success,
            boolean isRealName, String accountUrl) {
        if (view != null) {
            view.setEnabled(enabled);
        }
        callback.Reallname(isRealName, success, accountUrl);
        callback.completeGetRealName();
    }

    /**
     * Tells the user to pass the real-name check, and opens accountUrl to do it. The texts are the
     * strings shiming_dialog_title, _message, _go_button and _close_button of the activity's app.
     */
    public static void DialogRealName(final Activity activity, final String accountUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(reflectId(activity, ResType.RES_TYPE_STRING, "shiming_dialog_title"))
                .setMessage(reflectId(activity, ResType.RES_TYPE_STRING, "shiming_dialog_message"))
                .setNegativeButton(reflectId(activity, ResType.RES_TYPE_STRING, "shiming_dialog_close_button"), null)
                .setPositiveButton(reflectId(activity, ResType.RES_TYPE_STRING, "shiming_dialog_go_button"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(accountUrl)) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(accountUrl)));
                                }
                            }
                        })
                .show();
    }
}
