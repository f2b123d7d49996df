/*
 * Shows the forum login page in a WebView and treats any navigation to a URL containing
 * "index.php" as a finished login. The WebView stays hidden behind a loading view until a page
 * finishes. When that navigation is caught, the cookies for that URL go into a JSON object that
 * LoginUtils stores, and an event is posted on the default EventBus. The activity then sets
 * RESULT_OK and finishes, and once all WebView cookies are cleared it tries to finish again.
 */
package com.huawei.fans.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger5;
import unnamed.LoginUtils;
import unnamed.UrlConfig;

public class MineLoginWebActivity extends BaseActivity {
    public WebView webView;
    public View loadingView;
    /**
     * Gates the interception: while false, URLs containing "index.php" load in the WebView like
     * any other page.
     */
    public boolean autoLoad = true;

    public static final void start(Context context) {
        Intent intent = new Intent(context, MineLoginWebActivity.class);
        // The new-task flag lets callers start this from a non-Activity context, but no result
        // reaches them this way.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final void startForResult(Activity activity) {
        Intent intent = new Intent(activity, MineLoginWebActivity.class);
        // Request code 0; the caller sees RESULT_OK in onActivityResult once a login is detected.
        activity.startActivityForResult(intent, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_login_web;
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null){
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setTitle("登录华为帐号");
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.show();
        }
        this.webView = (WebView) $(R.id.webview_join_activity);
        this.loadingView = $(R.id.ll_loading_progress_layout);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        // Fetches the login page from the network rather than the cache on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        // The loading view covers the page until the first onPageFinished; later page finishes
        // reapply the same visibility.
        loadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, final String url) {
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url){
                if (autoLoad){
                    // A plain substring match, so a URL such as base + "forum.php?ref=index.php"
                    // also counts; returning true stops the WebView from loading it.
                    if (url.contains("index.php")){
                        saveLoginCookies(url);
                        setResult(RESULT_OK);
                        finishIfAlive();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.loadUrl(UrlConfig.getBaseUrl() + "member.php?mod=logging&action=login");
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void finishIfAlive(){
        // The guard matters because finish is requested twice: right after a login and again from
        // the cookie-removal callback.
        if (!isFinishing()){
            finish();
        }
    }

    private void saveLoginCookies(String url) {
        CookieManager instance = CookieManager.getInstance();
        // If no cookies exist, getCookie returns null, and JSONObject.put with a null value leaves
        // "cookie" out of the object.
        String cookies = instance.getCookie(url);
        JSONObject cookObj = new JSONObject();
        try {
            cookObj.put("cookie", cookies);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger5.e("*+*+*+-----", "shouldOverrideUrlLoading_url == " + url);
        LoginUtils.saveLoginCookie(cookObj);
        EventBus.getDefault().post(new Event<>(16777218));
        // Clear the WebView cookies once they are stored, then close the page
        instance.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                finishIfAlive();
            }
        });
    }
}
