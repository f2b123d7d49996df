/*
 * Shows a web page from the "url" argument in a WebView that is created in code, or hands a URL
 * that is not a plain web URL to an external ACTION_VIEW intent. loadData builds and configures
 * the WebView and attaches a JavaScript share bridge, a download listener and a progress client.
 * It also prepares cookies and the offline view, then loads the page with a versionCode header.
 * The view is torn down in onInvisible, on event 65556 and in onDestroy, which leaves webView
 * null, so later uses check for null. Downloads go through DownloadManager with downloadCallback,
 * and a permission result can resume a pending downloadMode.
 */
package com.huawei.fans.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.utils.donwload.DownLoadMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadCallbackImpl;
import unnamed.DownloadManager;
import unnamed.NetworkRetryClickListener;
import unnamed.PermissionHelper;
import unnamed.ShareRunnable;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import unnamed.UrlUtils;
import unnamed.WebViewClientImpl;
import unnamed.CookieHelper;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;

public class WebFragment extends FirstBaseFragment {
    public String url;
    public WebView webView;
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's permission request from
     * others.
     */
    public static final int PERMISSION_REQUEST_CODE = 5000;
    public ProgressBar progressBar;
    public SharedPreferences sharedPreferences;
    public RelativeLayout rl_no_network_rootview;
    public int position;
    public String extraTitle;
    public Toolbar toolbar;
    public FrameLayout webContainer;
    public boolean showTitle;
    /**
     * The download resumed once permissions are granted; onRequestPermissionsResult acts only
     * while it is non-null.
     */
    public DownLoadMode downloadMode;
    public DownloadManager.Callback downloadCallback;

    {
        // Instance initializer runs before onCreate, which overwrites showTitle whenever arguments
        // exist.
        showTitle = true;
        downloadCallback = new DownloadCallbackImpl(WebFragment.this);
    }

    /**
     * Matching is by substring, not by parsing the host: null or empty gives false, then the two
     * configured server URLs are tried, then a fixed list of fragments.
     */
    public static boolean isFanSiteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //配置的
        if (url.contains(UrlConfig.getServerUrl())) {
            return true;
        }
        if (url.contains(UrlConfig.getSecondaryServerUrl())) {
            return true;
        }

        if (url.contains("club.forum.example/cn/")) {
            return true;
        }
        if (url.contains("club.forum.example")) {
            return true;
        }
        if (url.contains("fans.example")) {
            return true;
        }

        if (url.contains("ui.store.example")) {
            return true;
        }

        if (url.contains("club.store.example")) {
            return true;
        }
        return false;
    }

    /**
     * Receives WebView download requests and hands them to DownloadManager instead of navigating.
     */
    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            Logger5.verbose("url : " + url);
            Logger5.verbose("userAgent : " + userAgent);
            Logger5.verbose("contentDisposition : " + contentDisposition);
            Logger5.verbose("mimetype : " + mimetype);
            Logger5.verbose("contentLength : " + contentLength);

            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Downloads start only while the WebView still exists.
            if (webView != null) {
                DownLoadMode downloadMode = new DownLoadMode();
                downloadMode.setUrl(url);
                downloadMode.setUserAgent(userAgent);
                downloadMode.setContentDisposition(contentDisposition);
                downloadMode.setMimetype(mimetype);
                downloadMode.setContentLength(contentLength);

                DownloadManager.startDownload(getBaseActivity(), downloadMode, downloadCallback);

                // If the download URL is the page currently shown and there is history, the view
                // steps back one page.
                if (webView.canGoBack()) {
                    if (StringUtils.equals(url, webView.getUrl())) {
                        webView.goBack();
                    }
                }
            }
        }
    }

    /**
     * 加载进度条
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Progress 100 hides the bar and any lower value shows it again, so each new load
                // brings it back.
                if (100 == newProgress) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class ScriptToShare implements INoProguard {
        /**
         * Exposed to page JavaScript as "ScriptToShare"; WebView calls it on its own thread, so
         * the share work is posted to the main thread with no delay.
         */
        @JavascriptInterface
        public void toShare(String body) {
            postMainRunnable(new ShareRunnable(WebFragment.this, body), 0);
        }

    }

    /**
     * 创建一个新的实例
     */
    public static WebFragment newInstance() {
        WebFragment webFragment = new WebFragment();
        return webFragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_webview_layout;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void initData() {
    }

    public void reloadWebView() {
        webView.reload();
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        // Returns null when the title is hidden, so no toolbar is set up.
        if (showTitle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
            return null;
        }
        return toolbar;
    }

    @Override
    public void loadData() {
        // Non-web, non-empty URLs open externally; any failure, such as no matching activity, is
        // swallowed. The method returns before creating the WebView, so webView stays null.
        if (!UrlUtils.isPlainWebUrl(url) && !TextUtils.isEmpty(url)) {
            Uri browseUri;
            try {
                browseUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, browseUri);
                intent.setSelector(null);
                startActivity(intent);
            }
            catch (Exception e) {
            }
            return;
        }
        sharedPreferences = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The rewritten URL replaces the field, so event 65554 later reloads this form.
        url = ScreenUtils.switchServerUrl(url, 0);
        webContainer = (FrameLayout) $(R.id.web_container);
        // Created in code and added to the container, which is why every teardown removes it from
        // its parent.
        webView = new WebView(mContext);
        webContainer.addView(webView);
        progressBar = (ProgressBar) $(R.id.progressbar);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends app markers and the same versionCode value sent as a header to the default user
        // agent.
        userAgent += ";huafen_app" + ";hwfans" + ";versionCode=" + 100011030;
        webView.getSettings().setUserAgentString(userAgent);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        // File and content access, geolocation and password saving are all off; JavaScript is on,
        // which the share bridge needs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Registered before loadUrl so the bridge is available to the first page.
        webView.addJavascriptInterface(new ScriptToShare(), "ScriptToShare");

        ScreenUtils.setupWebView(webView, mActivity, UrlConfig.getServerUrl());

        webView.setDownloadListener(new WebDownloadListener());

        webView.setWebChromeClient(new WebFragment.ProgressChromeClient());

        // Make sure there are no public API or interfaces remaining
        // for older versions
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        Logger5.e("WebActivity", "initWebView：" + System.currentTimeMillis());
        // With login turned off, cookies are reset; otherwise a cookie is set only when the URL
        // passes the trusted check.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.resetCookies(getContext());
        } else if (UrlUtils.isTrustedUrl(url)) {
            CookieHelper.CookieSetter.setCookie(url);
        }
        Logger5.e("WebActivity", "synCookies：" + System.currentTimeMillis());

        rl_no_network_rootview = (RelativeLayout) $(R.id.rl_no_network_rootview);
        Button button = (Button) $(R.id.fans_bt_set_network);
        button.setOnClickListener(new NetworkRetryClickListener(this));

        //判断网络状态
        if (!NetworkUtils.hasNetworkConnection(mContext)) {
            webView.setVisibility(View.GONE);
            rl_no_network_rootview.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            rl_no_network_rootview.setVisibility(View.GONE);
        }
        Logger5.e("WebActivity", "hasActiveNetwork：" + System.currentTimeMillis());
        webView.setWebViewClient(new WebViewClientImpl(this));
        // The header map goes with this request only, not with later navigation inside the page.
        webView.loadUrl(url, getVersionCode());
    }

    /**
     * Builds a fresh single-entry map on each call.
     */
    private Map<String, String> getVersionCode() {
        Map<String, String> map = new HashMap<>();
        map.put("versionCode", String.valueOf(100011030));
        return map;
    }

    private void syncCookies(CookieManager cookieManager) {
        // flush() exists from API 21; older versions sync through CookieSyncManager, which must be
        // created before getInstance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(HwFansApplication.getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Wraps the cookie string for url in JSON under "mobile" and stores it with a synchronous
     * commit; sharedPreferences must already be set by loadData.
     */
    private void saveMobileCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String CookieStr = cookieManager.getCookie(url);
        JSONObject cookie = new JSONObject();
        try {
            cookie.put("mobile", CookieStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobile", cookie.toString());
        editor.commit();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Pauses, blanks and hides the view and clears its cache, history and form data. It is
        // detached from its parent before destroy(), and the field is nulled so every later access
        // takes the null branch.
        if (webView != null) {
            webView.onPause();
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
            if (webView.getSettings() != null) {
                webView.getSettings().setSupportZoom(false);
            }
            webView.clearCache(false);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only if the view still exists.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Loads the stored URL again with the header, unless the URL is empty.
            case 65554:
                if (webView != null) {
                    if (!StringUtils.isEmpty(url)) {
                        webView.loadUrl(url, getVersionCode());
                    }
                }
                break;
            // Reloads whatever page is current.
            case 65555:
                if (webView != null) {
                    webView.reload();
                }
                break;
            // Runs the same teardown as onInvisible; any other code is ignored.
            case 65556:
                if (webView != null) {
                    webView.onPause();
                    webView.loadUrl("about:blank");
                    webView.setVisibility(View.GONE);
                    if (webView.getSettings() != null) {
                        webView.getSettings().setSupportZoom(false);
                    }
                    webView.clearCache(false);
                    webView.clearHistory();
                    webView.clearFormData();
                    ((ViewGroup)webView.getParent()).removeView(webView);
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, a missing "hasTitle" hides the toolbar, so the title shows
            // only with no arguments or with the flag set.
            showTitle = bundle.getBoolean("hasTitle", false);
            url = bundle.getString("url");
            position = bundle.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with its position so a container can find this page's view.
        rootView.setTag(position);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Teardown happens before super.onDestroy, while the container still holds the view.
        if (webView != null) {
            webView.onPause();
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
            if (webView.getSettings() != null) {
                webView.getSettings().setSupportZoom(false);
            }
            webView.clearCache(false);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        // Opts in to event delivery; events arrive in receiveEvent.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Resumes only when every permission was granted and a pending mode exists; otherwise
            // the download is dropped.
            if (PermissionHelper.allGranted(permissions, grantResults) && downloadMode != null) {
                downloadCallback.download(getBaseActivity(), downloadMode);
            }
        }
    }
}
