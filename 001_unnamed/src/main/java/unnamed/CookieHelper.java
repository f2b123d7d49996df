/*
 * Helpers for WebView pages. CookieSetter copies a server cookie string into CookieManager for a
 * URL and flushes it. JsInterfaceBinder registers the app's JavaScript bridge objects on a WebView
 * after removing built-in interfaces on API 11 to 16. WebSettingsConfigurer sets up and tears down
 * WebViews. flushCookies chooses CookieManager.flush on API 21+ and CookieSyncManager.sync below
 * it, and DoneCallback tells callers when cookie setting has finished.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_js.JavaScriptMetod;
import com.huawei.fans.base.base_js.ScriptOfLiveVideoFullScreen;
import com.huawei.fans.base.base_js.ScriptToShare;

public class CookieHelper {

    public static class CookieSetter {

        /**
         * Uses the application-wide context; pass a callback to learn when all cookies are set.
         */
        public static void setCookies(String url, boolean needReset,
                                      DoneCallback callback) {
            Context context = HwFansApplication.getContext();
            syncCookies(context, url, needReset, callback);
        }

        /**
         * Same sync with no reset and no completion callback.
         */
        public static void setCookie(String url){
            Context context = HwFansApplication.getContext();
            syncCookies(context, url, false, null);
        }

        /**
         * 同步cookies
         */
        public static void syncCookies(Context ct, String url, boolean needReset,
                                        DoneCallback callback) {
            // Touches no cookies unless UrlUtils.isTrustedUrl accepts url. Otherwise it splits the
            // server cookie string on ';', sets each part on url (clearing existing cookies first
            // when needReset is true), and flushes.
            Logger5.Debug.i("setCookiesOfWeb-------->getDataAndUpdate：" + System.currentTimeMillis());
            // On API 21+ the per-cookie callbacks report completion instead.
            boolean isUnderRequested = false;
            // onDone is called at the end only when no CookieCallback took over: when url is
            // untrusted, when there is no server string, or below API 21, where setCookie has no
            // callback form. Example: on API 19 with a callback, cookies are set synchronously and
            // flushed, then onDone runs.
            if (callback != null) {
                isUnderRequested = true;
            }
            if (UrlUtils.isTrustedUrl(url)) {
                // 调用服务器cookies
                String server = ScreenUtils.getServerUrl(ct, UrlConfig.getServerUrl());
                // On a logout URL with no server cookie string, the "cookie" preferences are wiped
                // with a synchronous commit.
                if (url.contains("logout") && StringUtils.isEmpty(server)) {
                    SharedPreferences sp = HwFansApplication.getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                }
                if (server != null) {
                    // An empty string still splits into one empty part, so the loop runs at least
                    // once.
                    String[] cookies = server.split(";");
                    CookieSyncManager.createInstance(ct);
                    CookieManager cookieManager = CookieManager.getInstance();

                    // Clearing runs before any new cookie is written.
                    if (needReset) {
                        cookieManager.removeAllCookie();
                    }
                    cookieManager.setAcceptCookie(true);

                    Logger5.Debug.i("setCookiesOfWeb-------->cookieCount：" + cookies.length);
                    int length = cookies.length;
                    for (int i = 0; i < length; i++) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Each CookieCallback gets the total count, this cookie's position and
                            // the caller's callback.
                            CookieCallback cookieCallback = new CookieCallback(length, i, callback);
                            String value = cookies[i];
                            // All spaces are stripped, e.g. " sid=1" becomes "sid=1"; spaces
                            // inside a value are removed too.
                            value = value.replace(" ", "");
                            cookieManager.setCookie(url, value, cookieCallback);
                            isUnderRequested = false;
                        } else {
                            String value = cookies[i];
                            value = value.replace(" ", "");
                            cookieManager.setCookie(url, value);
                        }
                    }

                    long dstart = System.currentTimeMillis();
                    CookieHelper.flushCookies(cookieManager);
                    Logger5.Debug.i("setCookiesOfWeb-------->dtime：" + (System.currentTimeMillis() - dstart));
                }
            }

            if (isUnderRequested && callback != null) {
                callback.onDone();
            }
        }
    }

    public static class JsInterfaceBinder {

        /**
         * A null activity or WebView is ignored. Built-in interfaces are removed before
         * ScriptToShare is exposed to page JavaScript.
         */
        public static void bindShareJs(final BaseActivity activity, WebView webView) {
            if (activity == null) {
                return;
            }
            if (webView == null) {
                return;
            }
            removeLegacyJsInterfaces(activity, webView);
            ScriptToShare scriptToShare = new ScriptToShare(activity, webView);
            webView.addJavascriptInterface(scriptToShare, "ScriptToShare");
        }

        public static void removeLegacyJsInterfaces(BaseActivity activity, WebView webView) {
            if (activity == null) {
                return;
            }
            if (webView == null) {
                return;
            }
            // Only API 11 through 16 are affected; the activity is used only for the null check.
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
                // Remove JavaScript interfaces that older WebViews expose by default.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }

        /**
         * Registers three bridges, ScriptToShare, LiveVideoFullScreen and FansLive, each built
         * with the activity and WebView; isLiveProgramme reaches only ScriptToShare.
         */
        public static void bindJsInterfaces(final BaseActivity activity, WebView webView, boolean isLiveProgramme) {
            if (activity == null) {
                return;
            }
            if (webView == null) {
                return;
            }
            removeLegacyJsInterfaces(activity, webView);
            ScriptToShare scriptToShare = new ScriptToShare(activity, webView, isLiveProgramme);
            ScriptOfLiveVideoFullScreen scriptOfLiveVideoFullScreen = new ScriptOfLiveVideoFullScreen(activity, webView);
            JavaScriptMetod javaScriptMetod = new JavaScriptMetod(activity,webView);
            webView.addJavascriptInterface(scriptToShare, "ScriptToShare");
            webView.addJavascriptInterface(scriptOfLiveVideoFullScreen, "LiveVideoFullScreen");
            webView.addJavascriptInterface(javaScriptMetod, "FansLive");
        }

    }

    public static class WebSettingsConfigurer {

        /**
         * 销毁WebView
         */
        public static void destroyWebView(WebView webView) {
            // Tear-down order: pause and blank the page, hide, clear state, detach from the
            // parent, then destroy. The WebView must have a ViewGroup parent, since the parent is
            // cast and removeView is called on it.
            if (webView != null) {
                webView.onPause();
                webView.loadUrl("about:blank");
                webView.setVisibility(View.GONE);
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    webView.getSettings().setSupportZoom(false);
                }
                // false keeps cached disk files and clears only the in-memory cache.
                webView.clearCache(false);
                webView.clearHistory();
                webView.clearFormData();
                ViewGroup vg = (ViewGroup) webView.getParent();
                vg.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }

        /**
         * 配置WebView的settings
         */
        public static void configureWebSettings(WebView webView) {
            if (webView == null) {
                return;
            }
            WebSettings settings = webView.getSettings();

            // Each call appends the app token to the current user agent, so calling twice on one
            // WebView appends it twice.
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + ";huafen_app;hwfans;versionCode=100011030");

            // 基础设置
            settings.setDomStorageEnabled(true);
            // web支持双击,捏合放大缩小
            settings.setSupportZoom(true);
            // 自适应屏幕大小
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // 隐藏缩放控件
            settings.setDisplayZoomControls(false);
            // 安全设置
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);
            settings.setGeolocationEnabled(false);
            settings.setSavePassword(false);
            // 功能设置
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Mixed content mode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    public static void flushCookies(CookieManager cookieManager) {
        // A null manager is ignored; below API 21 the sync goes through CookieSyncManager with the
        // application context.
        if (cookieManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(HwFansApplication.getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 清除所有Cookie
     */
    public static void resetCookies(Context ctx) {
        // Removes every cookie, then re-enables cookie acceptance so later setCookie calls still
        // take effect.
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
    }

    /**
     * syncCookies calls onDone directly in the cases it handles itself; otherwise the callback is
     * handed to each CookieCallback.
     */
    public interface DoneCallback {
        void onDone();
    }
}
