/*
 * Shows web pages inside this activity in one of two modes, picked from the launching intent. If
 * one of three protocol extras is present, a built-in legal-document URL with a supported language
 * suffix is loaded in a bare full-screen layout; every link clicked there is blocked in place and
 * opened outside through ACTION_VIEW. Otherwise the intent's url and title are used: a non-empty
 * URL whose host is not allow-listed goes to an external viewer and the activity finishes, and an
 * allowed URL loads in a general layout that copies the session cookie into the WebView for cookie
 * hosts. The lifecycle methods send dwell-time analytics for two titles, send the back key to web
 * history first, and on destroy release the WebView and the input-method references to this
 * activity.
 */
package com.huawei.fans.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.common.Constants;
import com.huawei.fans.fanscommon.Commons;
import com.huawei.fans.fanscommon.DataUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.sql.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the protocol layout's close icon and finish button; each
 * layout setup creates its own WebView, and that WebView is the only one onDestroy tears down.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebActivity extends PluginBaseActivity implements View.OnClickListener {
    
    /**
     * Each prefix ends in "language=", so getProtocolUrl only has to append a tag such as "zh-cn".
     */
    private static final String TERMS_BASE_URL = "http://legal.vendor.example/minisite/cloudservice/club/terms.htm?country=CN&language=";
    private static final String PRIVACY_BASE_URL = "http://legal.vendor.example/minisite/cloudservice/club/privacy-statement.htm?country=CN&language=";
    private static final String SERVICE_BASE_URL = "http://legal.vendor.example/minisite/legal/privacy/statement.htm?country=CN&language=";
    
    /**
     * Set in onCreate when a protocol extra is present; UrlJudge reads it to choose
     * initPrivacyServiceLayout(url) over initView.
     */
    private boolean mIsProtocolRelated;
    
    /**
     * 服务隐私article资料url
     *
     * @return 服务隐私资料url
     */
    private String getServicePrivacyPolicyUrl() {
        return getProtocolUrl(SERVICE_BASE_URL);
    }
    
    /**
     * 服务条款url
     *
     * @return 服务条款url
     */
    private String getTermsUrl() {
        return getProtocolUrl(TERMS_BASE_URL);
    }
    
    /**
     * 隐私声明url
     *
     * @return 隐私声明url
     */
    private String getPrivacyUrl() {
        return getProtocolUrl(PRIVACY_BASE_URL);
    }
    
    /**
     * 获取协议url
     *
     * @param baseUrl 协议url prefix
     * @return protocolUrl
     */
    private String getProtocolUrl(String baseUrl) {
        // Example: if Commons returns "ja-jp", it is not in the supported list, so the result is
        // the prefix followed by "en-us".
        String lang = Commons.getLanguageCountry();
        if (!isPrivacySupportLang(lang)) {
            lang = "en-us";
        }
        return baseUrl + lang;
    }
    
    /**
     * 隐私是否支持该语言.
     *
     * @param lang 语言
     * @return true表示支持
     */
    private boolean isPrivacySupportLang(String lang) {
        // Matching is whole-entry and ignores case, so "ZH-CN" passes but "zh" does not; a null
        // lang matches nothing because equalsIgnoreCase(null) is false.
        String langs = "bo-cn|de-de|en-us|es-es|fr-fr|it-it|my-mm|my-zg|pt-pt|ru-ru|zh-cn|zh-hk|zh-tw";
        if (langs != null) {
            String[] langList = langs.split("\\|");
            if (langList != null) {
                for (int i = 0; i < langList.length; i++) {
                    if (langList[i].equalsIgnoreCase(lang)) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    private Context mContext;
    Intent intent;
    private String url;
    private String title;
    private String yinsi;
    private ActionBar mActionBar;
    private LinearLayout refresh_network_view;
    
    /**
     * 代表应用.
     */
    public HwFansApplication mApp;
    private TextView tv_title, title_left;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The extras are checked in the order yinsi, xieyi, privacy, and the first non-null one
        // wins; only their presence matters, never their content.
        yinsi = intent.getStringExtra("yinsi");
        String xieyi = intent.getStringExtra("xieyi");
        String privacy = intent.getStringExtra("privacy");
        if (yinsi != null) {
            mIsProtocolRelated = true;
            // title has to be set before initPrivacyServiceLayout, which writes it into both title
            // views; the URL is loaded later, in UrlJudge.
            title = getApplicationContext().getResources().getString(R.string.privacy_policy);
            initPrivacyServiceLayout();
            url = getPrivacyUrl();
        } else if (xieyi != null) {
            mIsProtocolRelated = true;
            title = getApplicationContext().getResources().getString(R.string.user_agreement);
            initPrivacyServiceLayout();
            url = getTermsUrl();
        } else if (privacy != null) {
            mIsProtocolRelated = true;
            title = getApplicationContext().getResources().getString(R.string.service_privacy_policy);
            initPrivacyServiceLayout();
            url = getServicePrivacyPolicyUrl();
        } else {
            // Generic mode: both extras may be missing, and an empty url still reaches the else
            // branch of UrlJudge.
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        UrlJudge();
    }
    
    private void UrlJudge() {
        // Only a non-empty URL with a host off the allow-list leaves the app. Protocol URLs stay
        // here: their host "legal.vendor.example" ends with ".vendor.example", so validUrl accepts
        // them.
        if ((!validUrl(url)) && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
        } else {
            // The value returned by redirectToClubUrl replaces url and is the one loaded and used
            // for cookie matching.
            url = FansCommon.redirectToClubUrl(url, 0);
            if (mIsProtocolRelated) {
                initPrivacyServiceLayout(url);
            } else {
                initView();
            }
        }
    }
    
    /**
     * get permetion getwrigpermetion.
     */
    @SuppressLint("InlinedApi")
    public void getWrigPermetion() {
        // At API 16 and above only write access is requested; below that, read access is requested
        // as well. The permission activity is started only when at least one of them is missing.
        final String[] REQUIRED_PERMISSIONS;
        if (Build.VERSION.SDK_INT >= 16) {
            REQUIRED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            REQUIRED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        boolean allPermissionsGranted = RequestPermissionsActivityBase.hasPermissions(this, REQUIRED_PERMISSIONS);
        if (!allPermissionsGranted) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(this, REQUIRED_PERMISSIONS);
        }
    }
    
    private FrameLayout webContainer;
    private ProgressBar mProgressBar;
    private WebView webView;
    
    /**
     * Must run after url is final, because cookies are synced for that URL and it is the first
     * page loaded.
     */
    private void initView() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(title);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.show();
        }
        setContentView(R.layout.fans_webview_layout);
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        // The WebView is built with the application context and added to the container in code, so
        // it holds no reference to this activity; onDestroy destroys it and clears the field.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        String ua = webView.getSettings().getUserAgentString();
        // Every page loaded here sees the default user agent with ";huafen_app" appended.
        webView.getSettings().setUserAgentString(ua + ";huafen_app");
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 调整到适合webview大小
        webView.getSettings().setUseWideViewPort(true);
        // 尺寸调整到适合webview大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // 缩放控件不显示
        webView.getSettings().setDisplayZoomControls(false);
        // File access and password saving are turned off, and three platform-injected JavaScript
        // interface names are removed, before the app's own bridge is added through FansCommon
        // with the server URL.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        FansCommon.addJavascriptFunction(webView, this, FansCommon.getServerUrl());
        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setWebChromeClient(new FansWebChromeClient());
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        
        // For cookie hosts the token JSON's "cookie" value is split on ';' and spaces are
        // stripped, so "a=1; b=2" becomes "a=1" and "b=2", each set for url. optString returns an
        // empty string rather than null when the key is absent.
        if (isCookieHost(url)) {
            JSONObject cookString = DataUtils.getTokenDataAndUpdate();
            if (cookString != null) {
                String cookis = cookString.optString("cookie");
                if (cookis != null) {
                    String[] cookies = cookis.split(";");
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Clearing every cookie first means only the current token's pairs remain for
                    // the pages that follow.
                    cookieManager.removeAllCookie();
                    cookieManager.setAcceptCookie(true);
                    for (int i = 0; i < cookies.length; i++) {
                        synCookies(cookieManager, url, cookies[i].replace(" ", ""));
                    }
                }
            }
        }
        
	 webView.loadUrl(url);
        rl_no_network_rootview = (RelativeLayout) findViewById(R.id.rl_no_network_rootview);
        Button btnSetNetwork = (Button) findViewById(R.id.fans_bt_set_network);
        // This layout's button opens the general settings screen directly, while the protocol
        // layout goes through netSetttings.
        btnSetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(SETTINGS_ACTION);
                startActivity(settingsIntent);
            }
        });
        // Network state is checked once, at setup; the page load above has already been started
        // either way.
        if (!NetworkUtil.hasActiveNetwork(this)) {
            webView.setVisibility(View.GONE);
            rl_no_network_rootview.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            rl_no_network_rootview.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Sending resend reposts the form without asking the user, which the default
                // handling would not do.
                if (resend != null) {
                    resend.sendToTarget();
                    return;
                }
                super.onFormResubmission(view, dontResend, resend);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For an allowed host the WebView's own navigation is cancelled (true is returned)
                // and the redirected URL is loaded here after the cookies are refreshed; any other
                // host returns false, so the WebView loads it in place without cookie sync.
                boolean validUrl = validUrl(url);
                if (validUrl) {
                    String s = FansCommon.redirectToClubUrl(url, 0);
                    if (isCookieHost(s)) {
                        
                        JSONObject cookString = DataUtils.getTokenDataAndUpdate();
                        if (cookString != null) {
                            String cookis = cookString.optString("cookie");
                            if (cookis != null) {
                                String[] cookies = cookis.split(";");
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.setAcceptCookie(true);
                                cookieManager.removeAllCookie();
                                
                                // If the redirected URL contains "logout", the cleared cookies are
                                // not set again and the "cookie" preferences file is emptied as
                                // well.
                                if (!s.contains("logout") || cookies == null) {
                                    for (int i = 0; i < cookies.length; i++) {
                                        synCookies(cookieManager, s, cookies[i].replace(" ", ""));
                                    }
                                } else {
                                    SharedPreferences sp1 = mContext.getSharedPreferences("cookie", MODE_PRIVATE);
                                    sp1.edit().clear().commit(); // 删除所有之前保存的cookies值
                                }
                            }
                        }
                    }
                    view.loadUrl(s);
                    
                }
                
                return validUrl;
            }
            
        });
    }
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";
    private RelativeLayout rl_no_network_rootview;
    
    
    /**
     * 网络设置跳转.
     */
    private void netSetttings() {
        // From Android O on, wireless settings are opened with an extra flag; earlier versions get
        // the general settings screen.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            Intent intent = new Intent();
            intent.setAction("android.settings.WIRELESS_SETTINGS");
            intent.putExtra("use_emui_ui",true);
            startActivity(intent);
        }else {
            Intent settingsIntent = new Intent(SETTINGS_ACTION);
            startActivity(settingsIntent);
        }


    }
    
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void synCookies(CookieManager cookieManager, String url, String cookies) {
        cookieManager.setCookie(url, cookies);// 指定要修改的cookies
        // Android 5.0 以上使用 flush，以下使用 CookieSyncManager 同步
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
        
    }
    private Button btnOver;
    /**
     * Set in initPrivacyServiceLayout from the version PluginBaseApplication reports; at 5.0 or
     * above the layout shows a back icon and a left-aligned title.
     */
    private boolean isEmui5=false;
    private double EMUI_version;

    /**
     * Builds only the protocol layout and a WebView with JavaScript enabled and no app bridge; the
     * client and the page load are attached later by initPrivacyServiceLayout(url), which relies
     * on the views found here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initPrivacyServiceLayout() {
        EMUI_version = PluginBaseApplication.getEmuiVersion();
        if (EMUI_version >= 5.0) {
            isEmui5 = true;
        }else {
            isEmui5 = false;
        }
        mActionBar = getActionBar();
        mActionBar.hide();
        setContentView(R.layout.fans_private_webview_layout);
        imageView = (ImageView) findViewById(R.id.close);
        rl_no_network_rootview = (RelativeLayout) findViewById(R.id.rl_no_network_rootview);
        refresh_network_view = (LinearLayout) findViewById(R.id.refresh_network_view);
        Button btnSetNetwork = (Button) findViewById(R.id.fans_bt_set_network);
        btnSetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netSetttings();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        title_left = (TextView) findViewById(R.id.tv_title_left);
        title_left.setText(title);
        // Example: version 5.0 gives the back icon with only title_left visible; version 4.1 gives
        // the cancel icon with only the centered tv_title visible.
        if (isEmui5) {
            imageView.setImageResource(R.drawable.ic_back_normal);
            tv_title.setVisibility(View.GONE);
            title_left.setVisibility(View.VISIBLE);
        }else {
            imageView.setImageResource(R.drawable.ic_cancel_bule_normal);
            tv_title.setVisibility(View.VISIBLE);
            title_left.setVisibility(View.GONE);
        }
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        webView = new WebView(getApplicationContext());
        // 这句话的意思是启用允许javascrtip api
        webView.getSettings().setJavaScriptEnabled(true);
        webContainer.addView(webView);
        
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        // Initial state: the loading view is shown and the error view hidden; without an active
        // network the error view is shown instead.
        rl_no_network_rootview.setVisibility(View.GONE);
        refresh_network_view.setVisibility(View.VISIBLE);
        btnOver = (Button) findViewById(R.id.btn_over);
        btnOver.setOnClickListener(this);
        imageView.setOnClickListener(this);
        if (!NetworkUtil.hasActiveNetwork(this)) {
            webView.setVisibility(View.GONE);
            rl_no_network_rootview.setVisibility(View.VISIBLE);
            refresh_network_view.setVisibility(View.GONE);
        }
    }
    
    @SuppressLint("NewApi")
    private void initPrivacyServiceLayout(String url) {
        // Repeats the network check so the loading view stays hidden and the error view shown when
        // offline.
        if (!NetworkUtil.hasActiveNetwork(this)) {
            webView.setVisibility(View.GONE);
            rl_no_network_rootview.setVisibility(View.VISIBLE);
            refresh_network_view.setVisibility(View.GONE);
        }
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refresh_network_view.setVisibility(View.GONE);
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                refresh_network_view.setVisibility(View.VISIBLE);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(it);
                    } catch (Exception e) {
                    }
                    
                }
                return true;
            }
        });
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
    
    public final String ZIPNAME = ".zip";
    public final String HTMLNAME = ".html";
    public final String PREX_URL = "http://";
    
    /**
     * The close or back icon of the protocol layout; its clicks go to onClick.
     */
    ImageView imageView;
    
    /**
     * onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // Only these two titles record a start time and send a start event; starttime is read in
        // onPause to compute how long the page stayed open.
        if (title.equals("花瓣商店")) {
            starttime = com.huawei.fans.myVolley.utils.Commons.GetNowtime();
            BIReport.onEvent(this, "花瓣商店", "启动");
        } else if (title.equals("EMUI官网")) {
            starttime = com.huawei.fans.myVolley.utils.Commons.GetNowtime();
            BIReport.onEvent(this, "EMUI官网", "启动");
        }
    }
    
    Date starttime, stoptime;
    
    /**
     * onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The same two titles report time spent as the difference between now and starttime;
        // onReport is called for every title.
        if (title.equals("花瓣商店")) {
            stoptime = com.huawei.fans.myVolley.utils.Commons.GetNowtime();
            BIReport.onEvent(this, "花瓣商店",
                    "退出 停留时长" + com.huawei.fans.myVolley.utils.Commons.TimeDifferent(stoptime, starttime));
        } else if (title.equals("EMUI官网")) {
            stoptime = com.huawei.fans.myVolley.utils.Commons.GetNowtime();
            BIReport.onEvent(this, "EMUI官网",
                    "退出 停留时长" + com.huawei.fans.myVolley.utils.Commons.TimeDifferent(stoptime, starttime));
        }
        BIReport.onReport(getContext());
    }
    
    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK is handled as a successful login, and the page is reloaded
        // so it picks up the new session.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            FansLog.v(" login return success!");
            webView.reload();
        }
        
    }
    
    private boolean validUrl(String url) {
        // Allow-list by host: the privacy file URL, the domain from FansCommon and four fixed
        // domains, with subdomains accepted through hostMatches.
        return !TextUtils.isEmpty(url) && (hostMatches(url, Constants.PRIVACY_FILE_URL1)
                || hostMatches(url, FansCommon.getDomainUrl()) || hostMatches(url, "store.example")
                || hostMatches(url, "club.example") || hostMatches(url, "mobileos.example")
                || hostMatches(url, "vendor.example"));
        
    }
    
    private boolean isCookieHost(String target) {
        // A narrower list than validUrl: it uses the server URL instead of the domain URL and
        // leaves out mobileos.example and the privacy file URL.
        return hostMatches(target, FansCommon.getServerUrl()) || hostMatches(target, "store.example")
                || hostMatches(target, "club.example") || hostMatches(target, "vendor.example");
    }
    
    private static boolean hostMatches(String target, String domain) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        // A domain with a scheme is parsed by Uri; without one it is cut at the first '/', ':',
        // '?' or '#', so "club.example:443/x" becomes "club.example".
        String expected = domain.contains("://") ? Uri.parse(domain).getHost() : domain.split("[/:?#]")[0];
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(expected)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        expected = expected.toLowerCase(Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }
    
    /**
     * onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only when there is none, or for any other key,
        // does the default handling run.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                FansLog.v("webView onKeyDown goback");
                webView.goBack();
                b = true;
            }
        }
        if (!b) {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
        
    }
    
    /**
     * 释放 WebView 并处理内存泄漏.
     */
    @Override
    protected void onDestroy() {
        // The WebView is hidden, cleared, destroyed and set to null, so later callbacks such as
        // onKeyDown see null; the decor children, pending handler messages and input-method
        // references are cleared next, and super runs last.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            if (webView.getSettings() != null) {
            	webView.getSettings().setSupportZoom(false);
            }
            webView.clearCache(false);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        WebActivity.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }
    
    
    
    private Handler mHandler = new Handler();
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 删除下载的Zip和Html.
     *
     * @param path     删除路径
     * @param fileName 前缀
     * @param fileType 后缀
     */
    public void deleteZipHtmlFile(String path, String fileName, String fileType) {
        // If any argument is empty, nothing is deleted. listFiles returns null when path is not a
        // directory, and then nothing is deleted either.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileType)) {
            return;
        }
        File baseFile = new File(path);
        // Example: fileName "page" and fileType ".zip" match "page_1.zip" but not "apage.zip".
        File[] deleteFiles = baseFile.listFiles(new DeleteFilenameFilter(fileName, fileType));
        if (deleteFiles != null && deleteFiles.length > 0) {
            for (File delFile : deleteFiles) {
                deleteFile(delFile);
            }
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The finish button and the close icon both end the activity; clicks on other ids are
		// ignored.
		if (R.id.btn_over == id || R.id.close == id) {
			finish();
		}

	}

    private class DeleteFilenameFilter implements FilenameFilter {
        
        private String fileName;
        
        private String fileType;
        
        /**
         * 指定删除的规则
         *
         * @param fileName 前缀
         * @param fileType 后缀
         */
        public DeleteFilenameFilter(String fileName, String fileType) {
            this.fileName = fileName;
            this.fileType = fileType;
        }
        
        @Override
        public boolean accept(File dir, String name) {
            
            return (name.startsWith(fileName) && name.endsWith(fileType));
        }
    }
    
    /**
     * deleteFile.
     *
     * @param file file
     */
    public boolean deleteFile(File file) {
        // A missing file counts as success. A directory is emptied depth-first before it is
        // deleted, child results are ignored, and the return value reflects only the final delete.
        boolean isSuccess = false;
        if (!file.exists()) {
            isSuccess = true;
            return isSuccess;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) {
                    this.deleteFile(f);
                }
            }
        }
        isSuccess = file.delete();
        return isSuccess;
    }
    
    /**
     * 修复内存泄漏问题.
     *
     * @param destContext Activity Context
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        
        // Each of four named InputMethodManager fields is read through reflection and set to null
        // when it holds a View whose context is destContext.
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Null or non-View values move on to the next name, but the first View from
                // another context stops the loop; a field that is missing on this platform throws,
                // and the exception is caught and printed.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要销毁的目标 context，不再继续处理
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download details are logged, and a non-empty URL is handed to an external app
            // through ACTION_VIEW; nothing is downloaded inside the activity.
            FansLog.v("url : " + url);
            FansLog.v("userAgent : " + userAgent);
            FansLog.v("contentDisposition : " + contentDisposition);
            FansLog.v("mimetype : " + mimetype);
            FansLog.v("contentLength : " + contentLength);
            if (!TextUtils.isEmpty(url)) {
                //直接打开系统浏览器进行url下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

	/**
	 * Set only in initView. mProgressBar is assigned only there, so the null check makes this a
	 * no-op anywhere else; at progress 100 the bar is hidden, and below 100 it is shown.
	 */
	class FansWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (mProgressBar != null) {
				mProgressBar.setProgress(newProgress);
				if (100 == newProgress) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
		}

	}

}
