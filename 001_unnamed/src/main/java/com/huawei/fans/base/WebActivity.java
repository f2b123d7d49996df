/*
 * Shows a web page inside the app, loading either the url and title passed in the Intent or, when
 * one of four flag extras is present, a fixed legal or open-source page. onCreate picks the url
 * and title, then handleLaunchUrl decides whether to hand the url to another app, route it to a
 * deep-link handler, or load it here. Flagged pages build a simpler layout in initWebViewLayout
 * and load through loadWebContent; other urls go through initView. Shared fields such as webView,
 * url, chromeHandler and downLoadMode are read by the nested listener classes and exposed through
 * static accessor methods. File choosing and downloads wait on runtime permission results, and
 * onDestroy tears the WebView down and clears input-method references to this activity.
 */
package com.huawei.fans.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_js.ScriptToShare;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.activity.MineLoginWebActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.WebActivityClickListener;
import unnamed.ActivityWebViewClient;
import unnamed.EmuiVersionHelper;
import unnamed.StringUtils;
import unnamed.LoadUrlRunnable;
import unnamed.PermissionHelper;
import unnamed.CookieSyncCallback;
import unnamed.UrlUtils;
import unnamed.CookieHelper;
import unnamed.DeepLinkRouter;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.FilePathUtils;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.AccountUtil;
import unnamed.DownloadManager;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.HiAnalyticsHelper;
import unnamed.ArrayUtils2;
import unnamed.NetworkUtils2;
import unnamed.WebActivityDownloadCallback;
import unnamed.FinishActivityListener;
import unnamed.SettingsButtonListener;
import unnamed.WebActivityClient;

public class WebActivity extends BaseActivity {
    /**
     * Request code handed to PermissionHelper when a page asks for a file chooser;
     * onRequestPermissionsResult matches on it to reopen the chooser or cancel it.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER_PERMISSION = 5001;
    public FrameLayout webContainer;
    public WebView webView;
    /**
     * Raw values of the "opensource" and "yinsi" extras; onCreate only checks them against null to
     * pick a fixed page.
     */
    public String oExtra;
    public String yExtra;

    /**
     * Set in initView; its filePathCallback holds the page's pending file-chooser request until
     * onActivityResult or onRequestPermissionsResult answers it.
     */
    public ChromeClient chromeHandler;

    public String url;
    public String title;

    /**
     * Set in onResume for two specific titles and paired with pauseTime in onPause to report how
     * long the page stayed open.
     */
    public Date starttime;
    public Date pauseTime;
    /**
     * Pending download kept across a storage permission request; onRequestPermissionsResult
     * downloads it only when it is non-null and every permission was granted.
     */
    public DownLoadMode downLoadMode;
    public ProgressBar progressBar;

    /**
     * Found only in the layout built by initWebViewLayout; on the initView path it stays null, so
     * setRefreshViewVisible does nothing there.
     */
    public LinearLayout refresh_network_view;
    public Button setNetworkButton;
    public Button button;
    public RelativeLayout rl_no_network_rootview;

    /**
     * Filled in initWebViewLayout from EmuiVersionHelper; isEmuiAbove5 becomes true for any value
     * of 5.0 or more.
     */
    public double emuiVersion;
    public boolean isEmuiAbove5 = false;
    public SharedPreferences sp;
    public Intent intent;
    /**
     * Its pending callbacks and messages are all removed in onDestroy so nothing runs against a
     * destroyed activity.
     */
    public Handler mHandler = new Handler();
    public final String zipSuffix = ".zip";
    public final String htmlSuffix = ".html";
    public final String httpsPrefix = "https://";
    /**
     * 华为终端服务协议服务url
     */
    public static final String termsUrl =
            HwFansApplication.getContext().getResources().getString(R.string.terms_base_url) + "terms.htm?country=CN"
                    + "&language=";

    /**
     * 华为隐私声明url
     */
    public static final String privacyUrl = HwFansApplication.getContext().getResources().getString(R.string.private_base_url) + "privacy-statement.htm?country=CN"
            + "&language=";
    /**
     * Created with this activity at construction; both DownloadStartListener and the download
     * permission result hand work to it.
     */
    public DownloadManager.Callback downloadCallback = new WebActivityDownloadCallback(this);
    /**
     * Like termsUrl and privacyUrl it ends in "&language=", so buildLocalizedUrl only has to
     * append a locale code.
     */
    public static final String serviceUrl = HwFansApplication.getContext().getResources().getString(R.string.service_base_url) + "statement.htm?country=CN" + "&language=";
    /**
     * Bundled asset page loaded as is, with no locale appended.
     */
    public static final String OPEN_SOURCE_URL = "file:///android_asset/opensource/notice.html";

    public Intent resultIntent;
    public HwFansApplication application;


    /**
     * 1.生成Intent对象
     * 2.putExtra传递参数
     */
    public static Intent createWebIntent(Context context, String url, String title, String tag) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity Context; the tag
        // travels under "event_tag" alongside url and title.
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("event_tag", tag);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent createWebIntentNoTag(Context context, String url, String title) {
        // Same intent with a null event tag.
        return createWebIntent(context, url, title, null);
    }

    /**
     * 跳转WebActivity
     */
    public static void startWebPage(Activity activity, String url, String title, String tag) {
        activity.startActivity(createWebIntent(activity, url, title, tag));
    }

    public static void startWebPageNoTag(Activity activity, String url, String title) {
        activity.startActivity(createWebIntentNoTag(activity, url, title));
    }

    /**
     * Request code for the storage permission asked before a download; onRequestPermissionsResult
     * then downloads the stored downLoadMode.
     */
    public static final int REQUEST_CODE_DOWNLOAD_PERMISSION = 5000;
    /**
     * True when a flag extra chose the page; handleLaunchUrl then loads any url kind in the
     * WebView and uses loadWebContent instead of initView.
     */
    public boolean fromExternalPage;

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the content view is set here by initView or initWebViewLayout instead.
        return 0;
    }

    /**
     * Expects url to be set by onCreate; a null or empty url finishes the activity without showing
     * anything.
     */
    private void handleLaunchUrl() {
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }

        // The checks below use the converted serverUrl, while the final load in loadWebContent or
        // initView uses the unconverted url.
        String serverUrl = ScreenUtils.switchServerUrl(url, 0);
        // With that login mode off every cookie is reset; with it on, cookies are set only for
        // urls that UrlUtils.isTrustedUrl accepts.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.resetCookies(getApplicationContext());
        } else if (UrlUtils.isTrustedUrl(serverUrl)) {
            CookieHelper.CookieSetter.setCookie(serverUrl);

        }

        // 使用常规规则判断是否跳转到系统默认应用
        if (UrlUtils.openUrlDefault(this.getApplicationContext(), serverUrl, null, true, false)) {
            finish();
            return;
        }

        Uri uri = Uri.parse(serverUrl);
        // Links in the app's own "hwfans" scheme go to DeepLinkRouter and this screen closes
        // without loading anything.
        if (TextUtils.equals("hwfans", uri.getScheme())) {
            DeepLinkRouter.handleUri(WebActivity.this, uri);
            finish();
            return;
        } else if (fromExternalPage || UrlUtils.isPlainWebUrl(serverUrl)) {
            ; // to load in webview
        } else {
            // Any other scheme is offered to other apps with ACTION_VIEW; setSelector(null) makes
            // resolution rely on action and data alone. Whether startActivity succeeds or throws,
            // this screen finishes.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setSelector(null);
                startActivity(intent);
                finish();
                return;
            } catch (Exception e) {
                finish();
                return;
            }
        }
        // Flagged pages already built their layout in onCreate, so they only load; other urls
        // build the full screen in initView, which also starts the load.
        if (fromExternalPage) {
            loadWebContent(url);
        } else {
            // real initialization of webview goes here
            initView();
        }

    }

    private String getOpenSourceUrl() {
        return OPEN_SOURCE_URL;
    }

    @Override
    public void initView() {
        // Private "config" preferences are opened here; nothing in this class reads them
        // afterwards.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        Logger5.e("WebActivity", "initActionBar：" + System.currentTimeMillis());

        setContentView(R.layout.fans_webview_layout);
        // The layout is shared with the old web screen, whose bar is the platform toolbar; only an
        // AppCompat toolbar becomes this screen's action bar.
        View bar = findViewById(R.id.toolbar);
        toolbar = bar instanceof Toolbar ? (Toolbar) bar : null;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // mActionBar is cleared before the controller is built; the controller wraps
        // getSupportActionBar, which depends on whether a toolbar was installed just above.
        mActionBar = null;
        ActionbarController abc = new ActionbarController(this, getSupportActionBar());

        // Home tap goes to FinishActivityListener here, while flagged pages use BackClickListener
        // in initWebViewLayout.
        abc.setHomeClickListener(new FinishActivityListener(this));
        abc.setTitle(title);
        mActionBar = abc;
        webContainer = findViewById(R.id.web_container);
        // The WebView is created in code and added to web_container rather than inflated, so
        // onDestroy can detach it from its parent and destroy it.
        webView = new WebView(this);
        if (webView != null & webContainer != null) {
            webContainer.addView(webView);
        }
        progressBar = findViewById(R.id.progressbar);
        String ua = webView.getSettings().getUserAgentString();
        // Appends app markers and a fixed version code to the default user agent; the same code is
        // also sent as a "versionCode" request header by getVersionCode.
        webView.getSettings().setUserAgentString(ua + ";huafen_app;hwfans;versionCode=100011030");

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // 设置是否支持viewport属性
        webView.getSettings().setUseWideViewPort(true);
        // 设置webview是否使用预览模式加载界面。
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        // File, content and geolocation access are turned off before JavaScript is turned on
        // further down.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // 禁止保存密码
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the compatibility mode lets secure pages load some insecure
            // subresources instead of blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Drops the three interface names that old platform versions inject themselves; the same
        // removal repeats below for API 11 to 16.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The two native bridges are added only when the launch url passes UrlUtils.isTrustedUrl;
        // the check runs once here, before loading.
        if (UrlUtils.isTrustedUrl(url)) {
            webView.addJavascriptInterface(new ScriptToShare(this, webView), "ScriptToShare");
            webView.addJavascriptInterface(new JsInterface(this, webView), "FansLive");
        }
        ScreenUtils.setupWebView(webView, this, UrlConfig.getServerUrl());
        // 支持下载功能
        webView.setDownloadListener(new DownloadStartListener());
        // Kept in a field so activity results and permission results can reach its pending
        // file-chooser callback.
        chromeHandler = new ChromeClient(this);
        webView.setWebChromeClient(chromeHandler);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 移除系统默认注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        Logger5.e("WebActivity", "initWebView：" + System.currentTimeMillis());

        // Same cookie rule as in handleLaunchUrl, now applied to the unconverted url.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.resetCookies(getApplicationContext());
        } else if (UrlUtils.isTrustedUrl(url)) {
            CookieHelper.CookieSetter.setCookie(url);
        }

        Logger5.e("WebActivity", "synCookies：" + System.currentTimeMillis());

        rl_no_network_rootview = (RelativeLayout) findViewById(R.id.rl_no_network_rootview);
        setNetworkButton = (Button) findViewById(R.id.fans_bt_set_network);
        // If the layout has no such button, findViewById returns null and the resulting exception
        // is only logged.
        try {
            setNetworkButton.setOnClickListener(new SettingsButtonListener(this));
        } catch (Exception e) {
            Logger5.i("OnclickException" + e.toString());
        }

        // Connectivity is checked once at setup; when offline the WebView is hidden and the
        // no-network view shown, but the load below is still issued.
        if (!NetworkUtils.hasNetworkConnection(this)) {
            webView.setVisibility(View.GONE);
            setNoNetworkVisible(true);
        } else {
            webView.setVisibility(View.VISIBLE);
            setNoNetworkVisible(false);
        }

        Logger5.e("WebActivity", "hasActiveNetwork：" + System.currentTimeMillis());

        // The client is installed before loadUrl so the first navigation already passes through
        // it.
        webView.setWebViewClient(new WebActivityClient(this));

        // Loads with the header map from getVersionCode, which holds a single "versionCode" entry.
        webView.loadUrl(url, getVersionCode());

        Logger5.e("WebActivity", "setWebViewClient：" + System.currentTimeMillis());

    }

    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";

    /**
     * On API 26 and later opens wireless settings with the extra "use_emui_ui"; earlier versions
     * open the general settings action. Both clear the selector before starting.
     */
    private void openSettingsPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_emui_ui", true);
            intent.setSelector(null);
            startActivity(intent);
        } else {
            Intent mapIntent = new Intent(SETTINGS_ACTION);
            mapIntent.setSelector(null);
            startActivity(mapIntent);
        }
    }

    /**
     * Null-safe because the refresh view exists only in the layout from initWebViewLayout.
     */
    private void setRefreshViewVisible(boolean visible) {
        if (refresh_network_view != null) {
            refresh_network_view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setNoNetworkVisible(boolean visible) {
        if (rl_no_network_rootview != null) {
            rl_no_network_rootview.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger5.e("WebActivity", "onCreate：" + System.currentTimeMillis());
        this.intent = getIntent();
        if (this.intent == null) {
            finish();
            return;
        }

        this.oExtra = this.intent.getStringExtra("opensource");
        this.yExtra = this.intent.getStringExtra("yinsi");
        String xExtra = this.intent.getStringExtra("xieyi");

        String privacyExtra = this.intent.getStringExtra("privacy");

        if (this.yExtra != null) {
            fromExternalPage = true;
            // The privacy page gets an empty title, so the analytics in onResume and onPause skip
            // it.
            this.title = "";
            initWebViewLayout();
            this.url = getPrivacyUrl();
        } else if (xExtra != null) {
            fromExternalPage = true;
            this.title = this.getApplicationContext().getResources().getString(R.string.user_agreement);
            initWebViewLayout();
            this.url = getTermsUrl();
        } else if (this.oExtra != null) {
            fromExternalPage = true;
            this.title = this.getApplicationContext().getResources().getString(R.string.setting_opensuorce);
            initWebViewLayout();
            this.url = getOpenSourceUrl();
        } else if (privacyExtra != null) {
            fromExternalPage = true;
            this.title = this.getApplicationContext().getResources().getString(R.string.service_privacy_policy);
            initWebViewLayout();
            this.url = getServiceUrl();
        } else {
            // Plain launches take url and title from the extras; a missing url is caught by
            // handleLaunchUrl, which finishes.
            this.url = this.intent.getStringExtra("url");
            this.title = this.intent.getStringExtra("title");
        }

        handleLaunchUrl();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger5.e("WebActivity", "onStart：" + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger5.e("WebActivity", "onResume：" + System.currentTimeMillis());
        // Only these two exact titles start a timer and send a start event; any other title, null
        // or empty, records nothing.
        if (title != null && !title.equals("")) {
            if (title.equals("花瓣商店")) {
                starttime = NetworkUtils2.getCurrentDate();
                HiAnalyticsHelper.onEvent(this, "花瓣商店", "启动");
            } else if (title.equals("EMUI官网")) {
                starttime = NetworkUtils2.getCurrentDate();
                HiAnalyticsHelper.onEvent(this, "EMUI官网", "启动");
            }
        }
    }

    /**
     * Returns true when the file is already gone. Children are deleted depth first and their
     * results ignored, so the returned value comes only from deleting this entry; a directory that
     * still holds a child that could not be removed returns false.
     */
    public boolean deleteRecursively(File dffFile) {
        if (!dffFile.exists()) {
            return true;
        }
        if (dffFile.isDirectory()) {
            File[] files = dffFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        return dffFile.delete();
    }

    /**
     * Accepts names by prefix and suffix; with ("cache", ".zip") it takes "cache_01.zip" but not
     * "old_cache.zip".
     */
    private class FileNameFilter implements FilenameFilter {
        public String fileName;
        public String fileType;

        public FileNameFilter(String name, String type) {
            fileName = name;
            fileType = type;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.startsWith(fileName) && name.endsWith(fileType);
        }
    }

    /**
     * Does nothing if any argument is null or empty. Only direct entries of path are filtered, and
     * a matching directory is removed with its whole content.
     */
    public void deleteMatchingFiles(String path, String fileName, String fileType) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileType)) {
            File file = new File(path);
            File[] files = file.listFiles(new FileNameFilter(fileName, fileType));
            if (files != null && files.length > 0) {
                for (File deleteFile : files) {
                    deleteRecursively(deleteFile);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultIntent = data;
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Logger5.print(" login return success!");
                    webView.reload();
                }

                break;
            // The returned content Uri is turned into a file path by FilePathUtils; if a path
            // resolves, the page gets a one-element array, otherwise null. The callback is cleared
            // after use so it is answered exactly once, as WebView needs before it will show
            // another chooser.
            case ChromeClient.FILE_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    Uri uri = null;
                    if (result != null) {
                        String path = FilePathUtils.getPath(getApplicationContext(), result);
                        if (!StringUtils.isEmpty(path)) {
                            uri = Uri.fromFile(new File(path));
                        }
                    }
                    if (this.chromeHandler.filePathCallback != null) {
                        if (uri != null) {
                            this.chromeHandler.filePathCallback.onReceiveValue(new Uri[] {uri});
                        } else {
                            // uri is null on this branch, so the page receives null.
                            this.chromeHandler.filePathCallback.onReceiveValue(uri);
                        }
                        this.chromeHandler.filePathCallback = null;
                    }
                } else if (this.chromeHandler.filePathCallback != null) {
                    this.chromeHandler.filePathCallback.onReceiveValue(null);
                    this.chromeHandler.filePathCallback = null;
                }
                break;
        }
    }

    /**
     * Posting LoadUrlRunnable to the WebView's queue runs the load on the UI thread after pending
     * work; outside code reaches it through postLoadUrl.
     */
    private void loadUrl(String url_) {
        webView.post(new LoadUrlRunnable(this, url_));
    }

    /**
     * Drives the progress bar and the page's file-upload requests; FILE_CHOOSER_REQUEST_CODE is
     * the code onActivityResult matches.
     */
    private class ChromeClient extends WebChromeClient {
        public static final int FILE_CHOOSER_REQUEST_CODE = 1;
        public Activity mContext;
        public ValueCallback filePathCallback;

        public ChromeClient(Activity mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(getProgressBar(WebActivity.this)!=null) {
                getProgressBar(WebActivity.this).setProgress(newProgress);
                if (100 == newProgress) {
                    getProgressBar(WebActivity.this).setVisibility(View.GONE);
                } else {
                    getProgressBar(WebActivity.this).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            this.filePathCallback = filePathCallback;
            if (PermissionHelper.requestPermissionsIfNeeded(this.mContext, PermissionHelper.getStoragePermissions(), REQUEST_CODE_FILE_CHOOSER_PERMISSION) == PackageManager.PERMISSION_GRANTED) {

                String[] types = fileChooserParams.getAcceptTypes();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (!ArrayUtils2.isEmpty6(types) && !StringUtils.isEmpty(types[0])) {
                    intent.setType(types[0]);
                } else {
                    intent.setType("*/*"); // Accept all files
                }
                mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                        ChromeClient.FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
            return true;
        }
    }

    @SuppressLint("NewApi")
    private void loadWebContent(final String url) {
        if (webView != null) {
            if (!NetworkUtils.hasNetworkConnection(this)) {
                webView.setVisibility(View.GONE);
                setNoNetworkVisible(true);
                setRefreshViewVisible(false);
            }
            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.setWebViewClient(new ActivityWebViewClient(this));
            webView.loadUrl(url, getVersionCode());
        }
    }

    /**
     * API 21 and later write cookies with CookieManager.flush; older versions go through
     * CookieSyncManager, created first on the application context.
     */
    private void syncCookies(final CookieManager cookieManager) {
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(HwFansApplication.getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onPermissionsCheck() {
        super.onPermissionsCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (title != null && !title.equals("")) {
            if (title.equals("花瓣商店")) {
                pauseTime = NetworkUtils2.getCurrentDate();
                HiAnalyticsHelper.onEvent(this, "花瓣商店", "退出 停留时长" + NetworkUtils2.getDurationText(pauseTime, starttime));
            } else if (title.equals("EMUI官网")) {
                pauseTime = NetworkUtils2.getCurrentDate();
                HiAnalyticsHelper.onEvent(this, "EMUI官网", "退出 停留时长" + NetworkUtils2.getDurationText(pauseTime, starttime));
            }
        }
        HiAnalyticsHelper.onReport(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null
                && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores empty urls and downloads arriving after the WebView is gone. If the download url is
     * the page just navigated to and there is history, it downloads here and steps back off that
     * page; otherwise it posts the download on the event bus with this screen's event tag and
     * closes.
     */
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (getWebView(WebActivity.this) != null) {
                DownLoadMode downloadMode = new DownLoadMode();
                downloadMode.setUrl(url);
                downloadMode.setUserAgent(userAgent);
                downloadMode.setContentDisposition(contentDisposition);
                downloadMode.setMimetype(mimetype);
                downloadMode.setContentLength(contentLength);
                if (getWebView(WebActivity.this).canGoBack()
                        && StringUtils.equals(url, getWebView(WebActivity.this).getUrl())) {
                    // Starts through DownloadManager with the shared downloadCallback, then goBack
                    // leaves the page that only triggered the file.
                    DownloadManager.startDownload(WebActivity.this, downloadMode, getDownloadCallback(
                            WebActivity.this));
                    getWebView(WebActivity.this).goBack();
                } else {
                    ForumEvent eventData = new ForumEvent(getIntentEventTag());
                    eventData.setData(downloadMode);
                    // The event id is matched by bus subscribers; the download details ride inside
                    // the ForumEvent.
                    Event<ForumEvent> eventForDownload = new Event<>(1060871);
                    eventForDownload.setData(eventData);
                    BusFactory.getBus().post(eventForDownload);
                    WebActivity.this.finish();
                }
            }
        }
    }

    /**
     * Registered in initView under the name "FansLive"; its methods are called by page scripts on
     * a WebView background thread, not the UI thread.
     */
    public class JsInterface {
        public static final String JS_INTERFACE_NAME = "javaInterface";
        public Activity mContext;
        public WebView mWebView;

        public JsInterface(Activity activity, WebView webView) {
            mContext = activity;
            mWebView = webView;
        }

        @JavascriptInterface
        public void login() {
            if (!AccountUtil.hasLoginAccount(mContext) && !ScreenUtils.isHwidLoginEnabled()) {
                MineLoginWebActivity.startForResult(WebActivity.this);
            } else {
                LoginHelper.loginWithListener(new CookieSyncCallback(this));
            }
        }

        @JavascriptInterface
        public void startHisCenter(String hisId) {
            JSONObject jAccess = null;
            try {
                jAccess = new JSONObject(hisId);
            } catch (JSONException e) {
            }
            if (jAccess == null) {
                return;
            }
            String hisIdNum = jAccess.optString("uid");
            Integer hisUid;
            try {
                hisUid = Integer.valueOf(hisIdNum);
            } catch (NumberFormatException e) {
                return;
            }
            HisCenterActivity.start(mContext, hisUid);
        }
    }

    /**
     * These static helpers expose private fields and methods of a given WebActivity to code
     * outside this class.
     */
    public static WebView getWebView(WebActivity webActivity) {
        return webActivity.webView;
    }

    public static DownloadManager.Callback getDownloadCallback(WebActivity webActivity) {
        return webActivity.downloadCallback;
    }

    public static ProgressBar getProgressBar(WebActivity webActivity) {
        return webActivity.progressBar;
    }

    /**
     * Stores the mode so a later permission result can download it, and returns the stored value.
     */
    public static DownLoadMode setDownLoadMode(WebActivity webActivity, DownLoadMode downLoadMode) {
        return webActivity.downLoadMode = downLoadMode;
    }

    public static void openNetworkSettings(WebActivity webActivity) {
        webActivity.openSettingsPage();
    }

    /**
     * Returns a new header map on each call, so callers may change it freely.
     */
    public static Map getRequestHeaders(WebActivity webActivity) {
        return webActivity.getVersionCode();
    }

    public static String getLaunchUrl(WebActivity webActivity) {
        return webActivity.url;
    }

    public static void showRefreshView(WebActivity webActivity, boolean visible) {
        webActivity.setRefreshViewVisible(visible);
    }

    public static void postLoadUrl(WebActivity webActivity, String url) {
        webActivity.loadUrl(url);
    }

    private String getTermsUrl() {
        return buildLocalizedUrl(termsUrl);
    }

    private String getPrivacyUrl() {
        return buildLocalizedUrl(privacyUrl);
    }

    private String getServiceUrl() {
        return buildLocalizedUrl(serviceUrl);
    }

    /**
     * Appends the device language code to the prefix; a code outside the supported list falls back
     * to "en-us", so privacyUrl with "ja-jp" ends in "&language=en-us".
     */
    private String buildLocalizedUrl(String prefix) {
        String zoneConvert = NetworkUtils2.getLanguageCode();

        if (!this.isSupportedLocale(zoneConvert)) {
            zoneConvert = "en-us";
        }

        return prefix + zoneConvert;
    }

    private boolean isSupportedLocale(String targetLocale) {
        // Matching ignores case, so "ZH-CN" is accepted and appended as given; a null code matches
        // nothing and leads to "en-us".
        String[] locales = "bo-cn|de-de|en-us|es-es|fr-fr|it-it|my-mm|my-zg|pt-pt|ru-ru|zh-cn|zh-hk|zh-tw|ug-cn".split("\\|");
        if (locales != null) {
            for (int i = 0; i < locales.length; i++) {
                if (locales[i].equalsIgnoreCase(targetLocale)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Single header sent with every load, carrying the same version code that is appended to the
     * user agent.
     */
    private Map<String, String> getVersionCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("versionCode", String.valueOf(100011030));
        return map;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebViewLayout() {
        emuiVersion = EmuiVersionHelper.getEmuiVersion();
        if (emuiVersion >= 5.0) {
            isEmuiAbove5 = true;
        } else {
            isEmuiAbove5 = false;
        }

        setContentView(R.layout.fans_private_webview_layout);
        View privateBar = findViewById(R.id.toolbar);
        // Same rule as in initView: only an AppCompat toolbar becomes the action bar.
        toolbar = privateBar instanceof Toolbar ? (Toolbar) privateBar : null;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        mActionBar = null;
        ActionbarController abc = new ActionbarController(this, getSupportActionBar());

        abc.setHomeClickListener(new BackClickListener(this));
        abc.setTitle(title);
        mActionBar = abc;
        rl_no_network_rootview = (RelativeLayout) findViewById(R.id.rl_no_network_rootview);
        refresh_network_view = (LinearLayout) findViewById(R.id.refresh_network_view);
        setNetworkButton = (Button) findViewById(R.id.fans_bt_set_network);
        // Unlike initView there is no try here, so this layout needs the settings button to exist.
        setNetworkButton.setOnClickListener(new WebActivityClickListener(this));

        webContainer = (FrameLayout) findViewById(R.id.web_container);
        webView = new WebView(this);


        webView.getSettings().setJavaScriptEnabled(true);
        webContainer.addView(webView);

        webView.getSettings().setDomStorageEnabled(true);
        // 禁止带有JS的WebView访问本地文件
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        // 强制让WebView基于内容直接来选择合适的绘画宽度并重新适配布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置WebView加载的页面的模式。既是不是支持可缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 是否使用内置缩放机制。
        webView.getSettings().setBuiltInZoomControls(true);
        // 不显示缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        // 设置WebView的滚动条的显示模式
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // 移除系统默认注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // 禁止保存密码
        webView.getSettings().setSavePassword(false);

        // Starts with the refresh view shown and the no-network view hidden, then flips both and
        // hides the WebView if there is no connection.
        setNoNetworkVisible(false);
        setRefreshViewVisible(true);

        if (!NetworkUtils.hasNetworkConnection(this)) {
            webView.setVisibility(View.GONE);
            setNoNetworkVisible(true);
            setRefreshViewVisible(false);
        }
    }

    /**
     * Clears references the system InputMethodManager holds to views of the given context. Each
     * named field is read by reflection; a view from that context is nulled, a null value is
     * skipped, and a field that does not exist throws, is caught, and the loop moves on. The first
     * view belonging to another context stops the loop, leaving the remaining fields untouched.
     */
    public static void clearInputMethodRef(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager inputMgr = (InputMethodManager) destContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr == null) {
            return;
        }
        String[] viewNames = new String[] {
                "mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"
        };
        for (int i = 0; i < viewNames.length; i++) {
            String viewName = viewNames[i];
            try {
                final Field field = inputMgr.getClass().getDeclaredField(viewName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj_get = field.get(inputMgr); // 获取该字段当前持有的View
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        field.set(inputMgr, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (WebActivity.this.webView != null) {
            WebActivity.this.webView.onPause();
            WebActivity.this.webView.loadUrl("about:blank");
            WebActivity.this.webView.setVisibility(View.GONE);
            if (WebActivity.this.webView.getSettings() != null) {
                WebActivity.this.webView.getSettings().setSupportZoom(false);
            }
            // Passing false clears only the in-memory cache and keeps disk files.
            WebActivity.this.webView.clearCache(false);
            WebActivity.this.webView.clearHistory();
            WebActivity.this.webView.clearFormData();
            if (WebActivity.this.webView.getParent() != null) {
                ((ViewGroup) WebActivity.this.webView.getParent()).removeView(WebActivity.this.webView);
            }
            WebActivity.this.webView.removeAllViews();
            WebActivity.this.webView.destroy();
            WebActivity.this.webView = null;
        }
        ViewGroup activityRoot = (ViewGroup) getWindow().getDecorView();
        if (activityRoot != null) {
            activityRoot.removeAllViews();
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        WebActivity.clearInputMethodRef(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        if (requestCode == REQUEST_CODE_DOWNLOAD_PERMISSION) {
            if (PermissionHelper.allGranted(permissions, results) && downLoadMode != null) {
                downloadCallback.download(WebActivity.this, downLoadMode);
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_PERMISSION) {
            if (PermissionHelper.allGranted(permissions, results)) {
                Intent intent =
                        new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(
                        "image/*");
                Intent chooser = Intent.createChooser(intent, "File Chooser");
                startActivityForResult(chooser, ChromeClient.FILE_CHOOSER_REQUEST_CODE);
            } else {
                if (this.chromeHandler.filePathCallback != null) {
                    this.chromeHandler.filePathCallback.onReceiveValue(null);
                    this.chromeHandler.filePathCallback = null;
                }
            }
        }
    }
}
