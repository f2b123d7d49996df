/*
 * Shows an anniversary web page in a WebView, with its own action bar. readEventTag reads the URL
 * and an info flag from the intent extras. initView configures the WebView and registers a
 * JavaScript bridge and the chrome and page clients. initData then sets a login cookie when the
 * URL belongs to the configured server, and posts the load to the WebView. Page script can call
 * shareAnnivarsary on the bridge, which hands a share runnable to the main thread. On destroy, all
 * cookies are cleared and the WebView is torn down before the base class finishes.
 */
package com.huawei.fans.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.dialog.ShareDialog;

import unnamed.AnnivarsaryChromeClient;
import unnamed.CookieHelper;
import unnamed.AnnivarsaryLoadUrlRunnable;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;
import unnamed.AnnivarsaryShareContentProvider;
import unnamed.AnnivarsaryShareRunnable;
import unnamed.UrlConfig;
import unnamed.WebClient;

/**
 * 周年庆页面
 */

public class AnnivarsaryWebActivity extends BaseActivity {

    public View loadingLayout;
    public WebView mWebView;

    /**
     * Read from INFO_EXTRA_KEY in readEventTag; it stays false when the intent lacks that extra.
     */
    public boolean showInfo = false;
    public String fansType = "fanstype";
    public String appType = "app";
    public static final String TITLE = "花粉俱乐部7周年";
    /**
     * Stays null when the intent is null or has no URL_EXTRA_KEY extra, as with createBaseIntent.
     * isServerUrl then returns false, so no cookie is set.
     */
    public String url;
    public boolean shareEnabled = false;
    public static final String URL_EXTRA_KEY = "annivarsaryurl";
    public static final String INFO_EXTRA_KEY = "annivarsaryinfo";
    public static final String DESCRIPTION = "深度解锁花粉们的前世今生";
    public static final String SHARE_MESSAGE = "花粉七岁啦！一起回忆相伴的七年";
    public static final String SHARE_IMAGE_URL = UrlConfig.getServerUrl() + "source/plugin/huafans_time/template/img/wxshare.jpg?";

    public ShareDialog.ShareCallback callback = new AnnivarsaryShareContentProvider(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());

        }
    }

    /**
     * 获取布局 id
     *
     * @return 返回布局 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_blog_active_join;
    }

    /**
     * 获取 Intent
     *
     * @param intent intent
     */
    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        if (intent != null) {
            this.showInfo = intent.getBooleanExtra(INFO_EXTRA_KEY, false);
            this.url = intent.getStringExtra(URL_EXTRA_KEY);
        }
        // The URL is logged even when the intent was null; it is then whatever url already held.
        Logger5.e("HwFans_Annivarsary:url = " + this.url);
    }

    /**
     * 加载数据.
     */
    @Override
    public void initData() {
        // The cookie is set only when the HWID login switch is on and the page is on the
        // configured server, matched by host and scheme. The page is loaded in both cases.
        if (ScreenUtils.isHwidLoginEnabled() && isServerUrl(url)) {
            Logger5.e("HwFans_Annivarsary:setCookie");
            CookieHelper.CookieSetter.setCookie(url);
        }
        loadUrl(url);
    }

    /**
     * 初始化视图.
     */
    @Override
    public void initView() {
        toolbar = $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("花粉七周年");
            mActionBar.setDisplayShowTitleEnabled(true);

            // 把Home区域变成可以点击的版本
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.show();
        }
        loadingLayout = $(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.GONE);
        mWebView = $(R.id.webview_join_activity);
        // JavaScript is enabled so the page can reach the bridge added below, while file, content
        // and geolocation access stay off.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String user_agent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(user_agent + "huafen_app;hwfans;versionCode=100011030");
        mWebView.requestFocus();
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 提高渲染的优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 移除系统默认注入的 js 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Exposes shareAnnivarsary to page script under the name HwFans_Annivarsary. The
        // JAVA_INTERFACE_NAME constant is not the name used here.
        mWebView.addJavascriptInterface(new AnnivarsaryJsInterface(this, mWebView), "HwFans_Annivarsary");
        mWebView.setWebChromeClient(new AnnivarsaryChromeClient(this));
        mWebView.setWebViewClient(new WebClient(this));
    }

    /**
     * 按钮监听.
     *
     * @param view view
     */
    @Override
    public void widgetClick(View view) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // createInstance runs first because the pre-21 branch calls
        // CookieSyncManager.getInstance(), which requires createInstance to have been called.
        CookieSyncManager.createInstance(HwFansApplication.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and later, cookies are cleared through CookieManager and flushed to storage.
        // Older versions use the synchronous removals and then sync.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // mWebView is null if initView never ran. Otherwise it is hidden, its in-memory cache is
        // cleared (false keeps disk files), its history and form data are cleared, and then it is
        // destroyed and the reference dropped.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            if (mWebView.getSettings() != null) {
                mWebView.getSettings().setSupportZoom(false);
            }
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
            mWebView = null;
        }

        // The decor view's children are removed before super.onDestroy, which detaches the whole
        // layout from the window.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both substrings must appear. url must be non-null, since contains is called on it directly.
     */
    public static boolean isAnnivarsaryUrl(String url) {
        return url.contains("huafans_time") && url.contains("sevenyear");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context. No URL extra
     * is added, so the activity's url stays null.
     */
    public static final Intent createBaseIntent(Context context) {
        Intent intent = new Intent(context, AnnivarsaryWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static final Intent createShareIntent(Context context, boolean showInfo, String url) {
        Intent intent = new Intent(context, AnnivarsaryWebActivity.class);
        intent.putExtra(INFO_EXTRA_KEY, showInfo);
        intent.putExtra(URL_EXTRA_KEY, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static final Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, AnnivarsaryWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(URL_EXTRA_KEY, url);
        return intent;
    }

    /**
     * The load is posted to the WebView's message queue rather than run inline. mWebView must
     * already have been set by initView.
     */
    private void loadUrl(String url) {
        mWebView.post(new AnnivarsaryLoadUrlRunnable(this, url));
    }

    /**
     * Returns true only when both host and scheme match the configured server URL, ignoring case;
     * port and path are not compared. For example, a URL with the server's host but a different
     * scheme returns false, and so does a null or host-less URL.
     */
    private static boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(UrlConfig.getServerUrl());
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(server.getHost())
                && scheme.equalsIgnoreCase(server.getScheme());
    }

    public class AnnivarsaryJsInterface {
        public static final String JAVA_INTERFACE_NAME = "javaInterface";
        public Activity mContext;
        public WebView mWebView;

        public AnnivarsaryJsInterface(Activity context, WebView webView) {
            mContext = context;
            mWebView = webView;
        }

        /**
         * JavaScript bridge methods run on a WebView background thread, so the share work is
         * posted to the main thread with zero delay.
         */
        @JavascriptInterface
        public void shareAnnivarsary() {
            AnnivarsaryWebActivity.this.postMainRunnable(new AnnivarsaryShareRunnable(this), 0L);
        }
    }


}
