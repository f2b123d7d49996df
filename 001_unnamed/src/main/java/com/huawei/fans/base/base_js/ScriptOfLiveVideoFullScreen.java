package com.huawei.fans.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.fans.base.live_video.WebLiveVideoFullScreenActivity;
import com.huawei.fans.bean.INoProguard;

/**
 * The "LiveVideoFullScreen" bridge of a live page: {@code LiveVideoFullScreen.toFullScreen(url)} opens the page
 * at url (the current page when empty) in the landscape full-screen player.
 */
public class ScriptOfLiveVideoFullScreen implements INoProguard {
    public final Activity mActivity;
    public final WebView mWebView;

    public ScriptOfLiveVideoFullScreen(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void toFullScreen(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String target = url == null || url.isEmpty() ? mWebView.getUrl() : url;
                WebLiveVideoFullScreenActivity.start(mActivity, target);
            }
        });
    }
}
