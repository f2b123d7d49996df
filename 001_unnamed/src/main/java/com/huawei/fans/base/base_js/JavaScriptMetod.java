package com.huawei.fans.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginHelper;
import unnamed.WebViewReloadListener;

/**
 * The "FansLive" bridge of a live page: sign-in (the page reloads with the new cookie) and a user's profile.
 */
public class JavaScriptMetod implements INoProguard {
    public final Activity mContext;
    public final WebView mWebView;

    public JavaScriptMetod(Activity activity, WebView webView) {
        this.mContext = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void login() {
        LoginHelper.loginWithListener(new WebViewReloadListener(this));
    }

    /**
     * The argument is JSON text carrying a "uid" field. Text that cannot be parsed is ignored.
     */
    @JavascriptInterface
    public void startHisCenter(String json) {
        try {
            int uid = new JSONObject(json).optInt("uid");
            if (uid > 0) {
                HisCenterActivity.start(mContext, uid);
            }
        } catch (JSONException e) {
            // not JSON: nothing to open
        }
    }
}
