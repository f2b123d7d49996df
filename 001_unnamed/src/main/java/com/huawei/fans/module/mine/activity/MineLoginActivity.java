/*
 * Login screen that waits for the account manager to report a result and then completes the login
 * in a WebView. onCreate clears the "cookie" preferences and registers a listener whose callbacks
 * only post integer events on the EventBus. getEventBus receives those events on the main thread
 * and either posts AccountUtils.getPostData() to the forum login page or shows a failure toast and
 * closes. When a page finishes loading, its cookie is saved through LoginUtils and
 * handleLoginResult ends the activity. onResume re-checks the login state after a pause, and
 * onDestroy tears down the listener, the WebView, the pending task and all WebView cookies.
 */
package com.huawei.fans.module.mine.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.base.MineBaseActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AccountUtils;
import unnamed.AccountLoginStateTask;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpResult;
import unnamed.Logger;
import unnamed.UrlConfig;
import unnamed.LoginUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;

/**
 * 登录页
 */
public class MineLoginActivity extends MineBaseActivity {

    protected View rootView;
    protected WebView webView;
    private LinearLayout progressLayout;
    private AccountManager.Listener loginCallback;
    private AccountLoginStateTask cookieTask;

    /**
     * Set in onCreate and onPause. onResume acts only when the activity was paused and is not
     * already in the foreground, so the first resume after onCreate does nothing.
     */
    private Boolean wasPaused, isForeground;


    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_login;

    }

    @Override
    @TargetApi(19)
    public void initView() {

        // Created in code and attached to the layout's root view. It stays hidden until a page
        // finishes loading.
        webView = new WebView(this);
        // 默认支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.setInitialScale(1);// 最小缩放等级
        webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
        // 这个是设置是否显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        String ua = webView.getSettings().getUserAgentString();
        // Keeps the platform's default user agent string and appends an app marker to it.
        webView.getSettings().setUserAgentString(ua + " phone hwfans");
        // 开启javascript
        WebSettings sets = webView.getSettings();
        sets.setJavaScriptEnabled(true);
        sets.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不保存密码，并移除系统注入的JS接口
        webView.getSettings().setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // The WebView is added to the first child of the content frame. If that child is not a
        // ViewGroup, the WebView is never attached.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (rootView instanceof ViewGroup)
            ((ViewGroup) rootView).addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        progressLayout = $(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);

        // Both the progress view and the WebView start hidden. onPageFinished later shows the
        // WebView, and onResume treats either view being visible as a login in progress.
        webView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadDataSuccess(HttpResult<String> loadCallback, String data) {
    }

    @Override
    public void loadDataError(HttpResult<String> loadCallback, String error) {
    }

    @Override
    public String initTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public void networkNotConnected() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Integer eventName) {
        // 140336 is posted by onLoginSuccess, and 140337 by logout or onLoginFailed in
        // registerLoginListener; any other integer is ignored.
        switch (eventName) {
            case 140336:
                if (webView == null) {
                    Logger.e("Loginlog", "webView may null !!");
                    break;
                }

                Logger.e("postUrl");
                webView.postUrl(UrlConfig.getBaseUrl() + "member.php?mod=logging&action=login", AccountUtils.getPostData());
                Logger.e("webviewlogini:  ");
                // Every page this client finishes runs handleLoginResult, and both branches of
                // that method call finish(). The first finished page therefore ends the activity,
                // either with RESULT_OK when a login cookie now exists or with an error toast when
                // none does.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Logger.e("onPageStarted");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads every navigation inside this same WebView and reports it as
                        // handled, so redirects stay in this view.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Logger.e("*+*+*+-----", "login// login_success02");

                        super.onPageFinished(view, url);
                        Logger.e("onPageFinished");
                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.GONE);
                        }
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        if (url != null) {
                            Logger.e("Loginlog", "login// login_success03");
                            sendCookie(url);
                        }

                        handleLoginResult();
                    }

                    @Override
                    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                        // Resends form data whenever a page asks for resubmission; only when no
                        // resend message is supplied does it fall back to the default handling.
                        if (resend != null) {
                            resend.sendToTarget();
                        } else {
                            super.onFormResubmission(view, dontResend, resend);
                        }
                    }
                });
                break;
            case 140337:

                ToastHelper.show(R.string.login_fail);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Removes all WebView cookies between starting and stopping a CookieSyncManager created on the
     * application context.
     */
    private void clearCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(MineLoginActivity.this.getApplicationContext());
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieSyncManager.stopSync();
    }

    /**
     * Wraps the cookie header for url as {"cookie": value} and passes it to LoginUtils. If no
     * cookie exists, the value is null, and JSONObject.put with null removes the key, so an empty
     * object is saved.
     */
    private void sendCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        JSONObject cookies = new JSONObject();
        try {
            cookies.put("cookie", cookie);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e("Loginlog", "登陆请求下来的cookie已获取");
        LoginUtils.saveLoginCookie(cookies);
    }

    /**
     * Success is judged only by AccountUtils.hasLoginCookie, not by the page content. With a
     * cookie, it posts event 1069091 carrying true, hides both views and returns RESULT_OK unless
     * the activity is already finishing. Without a cookie, it shows a long toast and finishes
     * without setting a result.
     */
    private void handleLoginResult() {
        if (isLoggedIn()) {
            EventBus.getDefault().post(new Event<Boolean>(1069091, true));

            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (!isFinishing()) {
                setResult(RESULT_OK, null);
                finish();
            }
        } else {
            final String errorString = "登陆异常，请稍后重试";
            ToastHelper.showToast(errorString, Toast.LENGTH_LONG);
            Logger.e("Loginlog", "errorString = " + errorString);
            finish();
        }
    }

    private boolean isLoggedIn() {
        if (AccountUtils.hasLoginCookie()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeground = true;
        wasPaused = false;
        mActionBar.setTitle("登录");
        // commit writes the cleared preferences synchronously, before registerLoginListener runs.
        getSharedPreferences("cookie",Context.MODE_PRIVATE).edit().clear().commit();

        registerLoginListener();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so that later account callbacks no longer post events for
        // this activity. The WebView is then cleared and destroyed, the login-state task is
        // cancelled, all WebView cookies are removed and the AccountManager is released.
        AccountManager.getInstance().removeListener(loginCallback);
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(false);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            // Nulled so that getEventBus and the page callbacks, which check for null, skip the
            // WebView after destruction.
            webView = null;
        }
        if (cookieTask != null) {
            cookieTask.cancel(true);
        }

        clearCookies();
        AccountManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isForeground || !wasPaused) {
            return;
        }
        isForeground = true;
        wasPaused = false;
        // A visible progress view or WebView means a page-based login is underway, so the state
        // check is skipped.
        if (progressLayout.getVisibility() == View.VISIBLE || webView.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.v("aaaaaa", "l1");

        // If already logged in, only the result is set and the activity stays open. Otherwise an
        // AccountLoginStateTask runs, and the activity finishes whenever the status it reports is
        // anything other than "1".
        if (isLoggedIn()) {
            Logger.e("hasForumCookie");
            setResult(RESULT_OK);
        } else {
            cookieTask = new AccountLoginStateTask(MineLoginActivity.this);
            cookieTask.setCallback(new AccountLoginStateTask.ResultCallback() {
                @Override
                public void onResult(String cookieStatus) {
                    Logger.e(cookieStatus);
                    if (!cookieStatus.equals("1")) {
                        finish();
                    }
                }
            });
            cookieTask.execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        wasPaused = true;
    }

    /**
     * Creates the listener only once and reuses it on later calls, but adds it to AccountManager
     * on every call. Its callbacks only post integer events, leaving all UI work to getEventBus on
     * the main thread.
     */
    private void registerLoginListener() {
        if (loginCallback == null) {
            loginCallback = new AccountManager.Listener() {

                @Override
                public void logout() {
                    Logger.e("*+*+*+-----", "LOGIN_SUCCESS0");

                    EventBus.getDefault().post(140337);
                }

                @Override
                public void onLoginFailed(String errMsg) {

                    EventBus.getDefault().post(140337);
                }

                @Override
                public void onLoginSuccess(int mesType) {
                    Logger.e("*+*+*+-----", "login// login_success01");

                    EventBus.getDefault().post(140336);
                }
            };

        }
        Logger.i("nnn--> CloudAccountReceiver-->loginFansCloudAccount");
        AccountManager.getInstance().addListener(loginCallback);
    }
}
