/*
 * Shows a web page in a pull-to-refresh web view, taking its address from the host activity's
 * intent extra "url". onCreate runs before onCreateView, so the address is stored before
 * initWebView loads it. Links clicked in the page open in the same view. The back key steps back
 * through the page history before the activity gets it.
 */
package com.huawei.fans.active.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.fans.active.R;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshWebView;

/**
 * activity detail webview fragment
 */
public class ActiveDetailFragment extends BaseFragment {

    private PullToRefreshWebView pullRefreshWebView;

    private WebView webView;

    private View view;

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle();
        // If the activity has no intent, url stays null and is loaded as is.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
    }

    private void setActionBarTitle() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mResources.getString(R.string.app_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container passed in is not used.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_ptr_webview, null);
        initWebView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint({
        "SetJavaScriptEnabled",
        "NewApi"
    })
    private void initWebView(View view) {
        pullRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.pull_refresh_webview);
        // Only a pull from the top starts a refresh.
        pullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshWebView.setRefreshing();
        webView = pullRefreshWebView.getRefreshableView();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Replaces the whole user agent with this fixed string, so pages see this value and not
        // the platform default.
        webView.getSettings().setUserAgentString("phone hwfans");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        // The client is set after loadUrl, but it still applies to links followed from the loaded
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading tells the WebView the link was handled, so it opens
                // here and not in another app.
                view.loadUrl(url);
                return true;
            }
        });
        // activity detail : set key listener to listen for key down
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When there is no history, returning false lets the back key reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                    FansLog.v("onKeyDownonKey");
                    webView.goBack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Always returns true; no network state is checked.
     */
    public boolean isShowNoNetWorkView() {
        return true;
    }
}
