/*
 * Shows the event sign-up page for thread "tid" in a WebView, loading it over the server's https
 * address. Before loading, setCookie copies the stored session cookies into CookieManager so the
 * first request carries them. The page's script talks back through ClientWebViewBridge, registered
 * as "ClientWebview": it can show a toast, or report success, which sets RESULT_OK and closes the
 * activity. Links are followed only when NetworkStateHelper.isOwnSiteUrl accepts them, and load
 * errors switch the host activity to its no-network view.
 */
package com.huawei.fans.forum.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.fans.fanscommon.DataUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.tep.framework.plugin.PluginHostActivity;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled"})
public class JoinActivityFragment  extends BaseFragment {
    public static final String FRAGMENT_ID = "forum.JoinActivityFragment";
    public static final int JOIN_REQUEST_CODE = 1003;
    private WebView webView;
    private  View loadingProgressLayout;
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(this.mContext, R.layout.forum_join_activity, null);
        loadingProgressLayout = rootView.findViewById(R.id.ll_loading_progress_layout);
        initWebView(rootView);
        return rootView;
    }

    public  void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();
        // Defaults to 0 when the extra is absent; the page is still requested with tid=0.
        int tid = getActivity().getIntent().getIntExtra("tid", 0);
        String url = FansCommon.getServerHttpsUrl() + "portal/webview/joinactivity.php?tid=" + tid;


        // Cookies are written before loadUrl queues the load, so the first request already carries
        // them.
        setCookie(url);
        loadUrl(url);
    }


    private void setCookie(String url) {
        // A plain substring match: any URL containing the server address or one of the listed
        // hosts gets the cookies.
        if (url.contains(FansCommon.getServerHttpsUrl())||url.contains(FansCommon.getServerUrl())||url.contains("shop.example")||url.contains("fans.example")||url.contains("vendor.example")) {
            JSONObject cookString = DataUtils.getTokenDataAndUpdate();
            if (cookString != null) {
                String cookis = cookString.optString("cookie");
                if (cookis != null) {
                    // The cookie header is split into single pairs, since setCookie takes one
                    // cookie per call; for example "a=1; b=2" becomes "a=1" and "b=2" once the
                    // spaces are removed.
                    String[] cookies = cookis.split(";");

                    CookieSyncManager.createInstance(getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    // All existing cookies are cleared first, so cookies from an earlier session
                    // do not remain alongside the new ones.
                    cookieManager.removeAllCookie();
                    cookieManager.setAcceptCookie(true);
                    for (int i = 0; i < cookies.length; i++) {
                        addCookie(cookieManager, url, cookies[i].replace(" ", ""));
                    }
                }
            }
        }
    }
    private void addCookie(CookieManager cookieManager, String url, String cookies) {
        cookieManager.setCookie(url, cookies);
        // Each cookie is persisted right away: with flush on Lollipop and later, and with a
        // CookieSyncManager sync before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }


    private void initWebView(View rootView) {
        this.webView = (WebView) rootView.findViewById(R.id.webview_join_activity);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setCacheMode(2);
        this.webView.setScrollBarStyle(33554432);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setSavePassword(false);
        // The three named interfaces are removed, and then only the bridge is registered, under
        // the name the page's script calls.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.addJavascriptInterface(new ClientWebViewBridge(), "ClientWebview");
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case means URLs that isOwnSiteUrl rejects are not loaded
                // at all, and the WebView never hands them to another app.
                if (NetworkStateHelper.isOwnSiteUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the host activity's no-network view.
                JoinActivityFragment.this.showNoNetwork();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including navigations inside the WebView.
                loadingProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showNoNetwork() {
        PluginHostActivity pluginHostActivity = (PluginHostActivity) (Object) getActivity();
        if (pluginHostActivity != null) {
            pluginHostActivity.showNoNetWorkView();
        }
    }

    private void loadUrl(final String url) {
        // Posted to the view's queue, so the load runs on the UI thread after work that is already
        // queued, such as the cookie setup.
        this.webView.post(new Runnable() {
        @Override
            public void run() {
                JoinActivityFragment.this.webView.loadUrl(url);
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        String title = mResources.getString(R.string.join_activity);
        this.isEmui4 = false;
        if (actionBar != null) {
            // Needed so that onOptionsItemSelected receives the action bar's home item.
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            actionBar.setDisplayOptions(12);
            actionBar.setTitle(title);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-2, -1);
            lp.gravity = 21;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {// 返回箭头事件
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 用于和JS交互的类，必须作为webview.addJavascriptInterface() 方法的第一个参数传入
     */
    public class ClientWebViewBridge {
        /**
         * One Toast is reused, so each new message replaces the text of the one on screen instead
         * of queueing another.
         */
        private Toast toastView;

        public ClientWebViewBridge() {
        }

        @JavascriptInterface
        public void onSubmitSuccess() {
            FragmentActivity activity = JoinActivityFragment.this.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @JavascriptInterface
        public void toast(final String text) {
            // JavascriptInterface methods run on a WebView background thread, so the toast is
            // created and shown on the main handler.
            BaseFragment.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ClientWebViewBridge.this.toastView == null) {
                        ClientWebViewBridge.this.toastView = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
                    }
                    ClientWebViewBridge.this.toastView.setText(text);
                    ClientWebViewBridge.this.toastView.show();
                }
            });
        }


    }
}
