/*
 * Hosts a WebView page for joining the activity of the post given by tid. readEventTag takes tid
 * from the intent, initView configures the WebView and registers JsBridge as "ClientWebview", and
 * initData builds the page URL, sets its cookie and posts the load. mWebView must already be
 * assigned by initView when initData runs, because loadUrl posts through it. The page reports back
 * through JsBridge: a submit success is handed to SubmitSuccessRunnable on the main side, and
 * toast text is shown directly.
 */
package com.huawei.fans.module.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import unnamed.BlogActiveWebViewClient;
import unnamed.CookieHelper;
import unnamed.JoinActivityLoadUrlRunnable;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;
import unnamed.SubmitSuccessRunnable;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class BlogActiveJoinActivity extends BaseActivity {
    /**
     * The same key is written by newIntent and read by readEventTag.
     */
    public static final String EXTRA_TID = "tid";
    
    public WebView mWebView;
    public View loadingLayout;
    /**
     * It is 0 when the intent has no tid extra.
     */
    public long tid;
    
    /**
     * @param activity 上下文
     * @param tid tid
     * @return Intent
     */
    public static final Intent newIntent(Activity activity, long tid) {
        final Intent intent = new Intent(activity, BlogActiveJoinActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        return intent;

    }

    @Override
    public void widgetClick(View v) {
        
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Applied only on Android 10 (API 29) and later.
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_blog_active_join;
    }

    @Override
    public void initData() {
        // For tid 12345, this is the server base URL followed by the join page path ending in
        // "?tid=12345".
        final String formatUrl = UrlConfig.getServerUrl()
                + "huawei/webview/joinactivity.php?tid=" + tid;
        // The cookie is set for this URL before loading, so the first request already carries it.
        CookieHelper.CookieSetter.setCookie(formatUrl);
        loadUrl(formatUrl);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        tid = intent.getLongExtra(EXTRA_TID, 0);
    }

    /**
     * @param url 网络路径
     */
    private void loadUrl(final String url) {
        // Loading is posted to the WebView's queue instead of running at once, which needs
        // mWebView to be non-null.
        mWebView.post(new JoinActivityLoadUrlRunnable(this, url));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) $(R.id.toolbar);
        // The toolbar is installed as the action bar only when the layout contains one.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.title_join_activity);
            // Shows both the title and the up arrow.
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
    
    private void initWebView() {

    }

    @Override
    public void initView() {
        loadingLayout = $(R.id.ll_loading_progress_layout);
        mWebView = (WebView) $(R.id.webview_join_activity);
        // JavaScript must stay enabled for the page to reach the ClientWebview bridge.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocus();
        // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 禁用file:协议及内容访问
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Lets page scripts open windows without a user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 移除系统默认注入的javascript接口
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Page scripts can call only the @JavascriptInterface methods of JsBridge, through the
        // global "ClientWebview".
        mWebView.addJavascriptInterface(new JsBridge(), "ClientWebview");
        mWebView.setWebViewClient(new BlogActiveWebViewClient(this));
    }

    /**
     * Bridge calls from the page run on the WebView's bridge thread, not the main thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void onSubmitSuccess() {
            // The work is handed to postMainRunnable with zero delay rather than being done on the
            // bridge thread.
            postMainRunnable(new SubmitSuccessRunnable(this), 0L);
        }

        @JavascriptInterface
        public void toast(final String content) {
            // Shows whatever text the page passes in.
            ToastHelper.showText(content);
        }

        /**
         * Not annotated, so page scripts cannot call it. It gives Java code holding the bridge
         * access to the enclosing activity.
         */
        public BlogActiveJoinActivity getActivity() {
            return BlogActiveJoinActivity.this;
        }
    }

    public static View getLoadingLayout(BlogActiveJoinActivity activity) {
        // Gives classes outside this one access to the loading view.
        return activity.loadingLayout;
    }
}
