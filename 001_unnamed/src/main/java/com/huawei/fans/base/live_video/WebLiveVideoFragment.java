/*
 * Hosts a WebView that plays a live-video page and decides where each URL it meets should go.
 * Factory methods pack url, position and orientation into arguments that onCreate reads back.
 * initView builds the WebView with its progress clients and a no-network panel, and the page is
 * loaded through handleUrlIfVisible from loadData, initData or a bus event. handleUrl funnels into
 * dispatchUrl: web URLs load in this WebView with extra headers or open in WebActivity, while
 * other schemes go to openUrlDefault, the hwfans router or an ACTION_VIEW intent. Bus events
 * pause, resume, blank, reload or release the WebView, and webView stays null once released.
 */
package com.huawei.fans.base.live_video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoggingWebViewClient;
import unnamed.CookieHelper;
import unnamed.DeepLinkRouter;
import unnamed.DeepLinkRouter2;
import unnamed.LiveVideoKeyboardListener;
import unnamed.LiveVideoLoader;
import unnamed.Tracked;
import unnamed.LoadUrlTask;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.NoNetworkView;
import unnamed.ReloadCallback;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/*
 * W:live_video E:实现网页的直播加载类Fragment
 */

public class WebLiveVideoFragment extends FirstBaseFragment {

    /**
     * Creates a fragment with no position (NO_POSITION), so positioned stays false and the page
     * loads from initData rather than from a position event; portrait false also gives the WebView
     * a transparent background.
     */
    public static WebLiveVideoFragment newInstance(final String url, final boolean portrait) {
        return create(url, -1, portrait);
    }

    /**
     * Creates a positioned fragment, always in portrait; a position of 0 or more makes it act on
     * the pause, resume and page-switch events in receiveEvent.
     */
    public static WebLiveVideoFragment newInstanceAt(final String url, final int position) {
        return create(url, position, true);
    }

    /**
     * The argument keys written here must match the ones onCreate reads; a negative position such
     * as -1 yields a fragment whose positioned flag stays false.
     */
    public static WebLiveVideoFragment create(final String url, final int position,
                                              final boolean portrait) {
        final WebLiveVideoFragment fragment = new WebLiveVideoFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("position", position);
        bundle.putBoolean("orientation_p_l", portrait);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared with ProgressWebViewClient and dispatchUrl; dispatchUrl calls logTime before any null
     * check, so the logger passed there must not be null.
     */
    public final Logger5.TimeLogger log = new Logger5.TimeLogger(true);
    public String url;
    public int position = NO_POSITION;
    /**
     * Evaluated while position still holds NO_POSITION, so it starts false; onCreate recomputes it
     * from the arguments.
     */
    public boolean positioned = this.position > NO_POSITION;
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout webContainer;
    public boolean portrait = true;
    public NoNetworkView controller;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.logTime("----------------------------0_1");
        final Bundle bundle = getArguments();
        if (bundle != null) {
            log.logTime("----------------------------0_2");
            url = bundle.getString("url");
            // A missing key falls back to NO_POSITION, so a fragment from newInstance keeps -1 and
            // positioned becomes false.
            position = bundle.getInt("position", NO_POSITION);
            // The default is the field's current value true, so an absent key means portrait.
            portrait = bundle.getBoolean("orientation_p_l", portrait);
            positioned = position > NO_POSITION;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view carries the position as its tag, which is -1 for a fragment without one.
        view.setTag(position);
        return view;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_live_video_layout;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        // initWebView must run first because the visibility line below dereferences the webView it
        // creates.
        initWebView();
        initNoNetView();
        final boolean isNetworkAvailable = NetworkUtils.hasNetworkConnection(mContext);
        // Without a connection the WebView is hidden, leaving the no-network panel that
        // initNoNetView shows.
        webView.setVisibility(isNetworkAvailable ? View.VISIBLE : View.GONE);
        ((ViewGroup) $(R.id.web_container)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new LiveVideoKeyboardListener(WebLiveVideoFragment.this));
    }

    @Override
    public void loadData() {
        // Loads only while the fragment is user-visible; the boolean result is ignored.
        handleUrlIfVisible(getBaseActivity(), webView, url);
    }

    private void initNoNetView() {
        controller = new NoNetworkView(getBaseActivity(), (ViewGroup) $(R.id.no_net_container));
        controller.setListener(new LiveVideoLoader(WebLiveVideoFragment.this));
        // The panel is shown only when there is no connection at the moment the view is built.
        if (!NetworkUtils.hasNetworkConnection(mContext)) {
            controller.show();
        }
    }

    private void initWebView() {
        progressBar = (ProgressBar) $(R.id.progressbar);
        webContainer = (FrameLayout) $(R.id.web_container);
        webView = new WebView(mContext);
        // Landscape pages get a transparent WebView, so whatever is behind the container shows
        // through.
        if (!portrait) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webContainer.addView(webView);
        // Both clients drive the same progressBar: the WebView client on page start and finish,
        // the chrome client on every progress update.
        webView.setWebViewClient(new ProgressWebViewClient(getBaseActivity(), progressBar, log));
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        CookieHelper.WebSettingsConfigurer.configureWebSettings(webView);
        // The portrait flag is passed to the JavaScript bindings as well.
        CookieHelper.JsInterfaceBinder.bindJsInterfaces(getBaseActivity(), webView, portrait);
        final boolean isNetworkAvailable = NetworkUtils.hasNetworkConnection(mContext);
        webView.setVisibility(isNetworkAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * WebView client that shows the progress bar while a page loads and routes String-based
     * navigations through handleUrl.
     */
    static class ProgressWebViewClient extends LoggingWebViewClient {
        public Activity mContext;

        public Logger5.TimeLogger log;
        public ProgressBar progressBar;

        public ProgressWebViewClient(Activity context, ProgressBar progressBar, Logger5.TimeLogger log) {
            this.mContext = context;
            this.progressBar = progressBar;
            this.log = log;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Form data is resent automatically whenever a resend message exists; the base class
            // decides only when it is null.
            if (resend != null) {
                resend.sendToTarget();
                return;
            }
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            if (log != null) {
                log.logTime("-------->onPageFinished：" + System.currentTimeMillis());
            }
        }

        @Tracked
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Tracked
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based variant defers to LoggingWebViewClient, so only the String variant
            // below routes through handleUrl.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // An empty URL skips the base callback, but the progress bar is still shown.
            if (!TextUtils.isEmpty(url)) {
                super.onPageStarted(view, url, favicon);
            }
            progressBar.setVisibility(View.VISIBLE);
            if (log != null) {
                log.logTime("-------->onPageStarted：" + System.currentTimeMillis());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Returning true cancels the WebView's own navigation. dispatchUrl returns true even
            // when it then loads the URL itself with headers, and false only for a null WebView,
            // an empty URL or a failed external intent. This path does not check whether the
            // fragment is visible.
            return handleUrl(mContext, view, url, log);
        }
    }

    static class ProgressChromeClient extends WebChromeClient {
        public ProgressBar progressBar;

        public ProgressChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            // Example: progress 40 sets the bar to 40 and shows it; 100 hides it, and a later
            // value below 100 shows it again.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (100 == newProgress) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*
     * W:live_video E:根据事件码重新加载、释放webview、切换页面或暂停/恢复webview
     */
    @Override
    public void receiveEvent(final Event event) {
        // This first switch only controls logging: the listed codes are skipped and every other
        // code is printed in hex.
        switch (event.getCode()) {
            // these event codes are not logged
            case 1064996:
            case 1069075:
            case 1069090:
            case 1069093:
            case 1073189:
            case 1118483:
            case 1118486:
            case 1118487:
            case 1462312:
            case 17895696:
            case 17895699:
            case 17895701:
                break;

            default:
                logCurrentMethod();
                Logger5.Printer.i("event code: 0x" + Integer.toHexString(event.getCode()));
                break;
        }
        // After releaseWebView the field is null, so every later event stops here.
        if (webView == null) {
            return;
        }
        switch (event.getCode()) {
            // The data is cast straight to boolean: true resumes and false pauses the WebView, and
            // only positioned fragments react.
            case 1073200:
                if (positioned) {
                    final boolean enabled = (boolean) event.getData();
                    if (enabled) {
                        webView.onResume();
                    } else {
                        webView.onPause();
                    }
                }
                break;

            // A position other than this fragment's replaces the page with about:blank; data that
            // is not an Integer is ignored.
            case 1069107:
                if (positioned) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        final int cPosition = (int) event.getData();
                        if (cPosition != position) {
                            webView.loadUrl("about:blank");
                        }
                    }
                }
                break;

            // A matching position loads url again, but only if user-visible; any other position
            // blanks the page. Example: with position 2, data 2 loads url and data 3 loads
            // about:blank.
            case 65554:
                if (positioned) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        final int cPosition = (int) event.getData();
                        if (cPosition == position) {
                            handleUrlIfVisible(getBaseActivity(), webView, url);
                        } else {
                            webView.loadUrl("about:blank");
                        }
                    }
                }
                break;

            // Both this code and 16777217 go through reload, which deals with cookies before
            // reloading.
            case 65555:
                reload();
                break;

            case 16777217:
                reload();
                break;

            // Destroys the WebView while the fragment lives on; onDestroy calls releaseWebView
            // again later.
            case 65556:
                releaseWebView();
                break;

            default:
                break;
        }
    }

    /**
     * With isHwidLoginEnabled true, cookies for url are set and a ReloadCallback bound to this
     * fragment is passed along; otherwise cookies are reset and the current page reloads at once,
     * which needs a non-null webView.
     */
    private void reload() {
        logCurrentMethod();
        if (ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.CookieSetter.setCookies(url, true, new ReloadCallback(this));
        } else {
            CookieHelper.resetCookies(getContext());
            webView.reload();
        }
    }

    /**
     * Public retry entry that takes the same path as the reload events.
     */
    public void onNetworkRetry() {
        reload();
    }

    @Override
    public void initData() {
        // Unpositioned fragments load here; positioned ones rely on loadData or the matching
        // position event.
        if (!positioned) {
            handleUrlIfVisible(getBaseActivity(), webView, url);
        }
    }

    /**
     * W:live_video E:仅在页面对用户可见时处理链接
     */
    private boolean handleUrlIfVisible(final Activity context, final WebView view,
                                       final String url) {
        // An invisible fragment loads nothing and returns false.
        if (getUserVisibleHint()) {
            return handleUrl(context, view, url, log);
        }
        return false;
    }

    /*
     * W:live_video E:处理链接：在webview中加载，或交给应用内页面、外部应用打开
     */
    public static boolean handleUrl(Activity context, WebView webView, String url, Logger5.TimeLogger log) {
        // Being static lets the static ProgressWebViewClient call it with its own activity and
        // logger.
        return dispatchUrl(context, webView, url, log);
    }

    /**
     * Returns true when the URL was taken by some handler here and false when none could take it.
     */
    public static boolean dispatchUrl(Activity context, WebView webView, String url, Logger5.TimeLogger log) {
        log.logTime("url----------------------------1-0" + url);
        // A null WebView or an empty URL returns false before any routing.
        if (null == webView) {
            return false;
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        log.logTime("----------------------------1-1");
        // Web URLs are first mapped by switchServerUrl with mode 0, then offered to
        // openUrlDefault; the WebView path runs only if that declines.
        if (UrlUtils.isPlainWebUrl(url)) {
            url = ScreenUtils.switchServerUrl(url, 0);
            if (UrlUtils.openUrlDefault(context, url, null, true, true)) {
                return true;
            }
            log.logTime("----------------------------1-4");
            final Map<String, String> headers = new HashMap<>();
            // Every load in this WebView carries these two headers, whether loaded directly or
            // after cookies are set through LoadUrlTask.
            headers.put("versionCode", String.valueOf(100011030));
            headers.put("Connection", "Keep-Alive");
            // URLs that DeepLinkRouter2 accepts stay in this WebView; all other web URLs open in a
            // new WebActivity titled with the app name.
            if (DeepLinkRouter2.canHandleUri(url)) {
                if (ScreenUtils.isHwidLoginEnabled()) {
                    CookieHelper.CookieSetter.setCookies(url, true, new LoadUrlTask(log, url, webView, headers));
                } else {
                    webView.loadUrl(url, headers);
                }
            } else {
                log.logTime("----------------------------1-7");
                context.startActivity(WebActivity.createWebIntentNoTag(context, url, context.getString(R.string.fans_app_name)));
                return true;
            }
            return true;
        }
        // Non-web URLs are offered to openUrlDefault first, then checked for the hwfans scheme,
        // then handed to any app that handles ACTION_VIEW.
        if (UrlUtils.openUrlDefault(context, url, null, true, true)) {
            return true;
        }
        // TextUtils.equals is null-safe and case-sensitive, so a URL with no scheme falls through
        // to the intent below.
        String scheme = Uri.parse(url).getScheme();
        if (TextUtils.equals("hwfans", scheme)) {
            // 处理hwfans协议的跳转
            DeepLinkRouter.handleUri(context, Uri.parse(url));
            return true;
        }
        try {
            log.logTime("----------------------------1-2");
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Clears any selector so the intent resolves only by its action and data.
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
            log.logTime("----------------------------1-3");
            return false;
        }
        return true;
    }

    /*
     * W:live_video E:无网络时点击按钮打开系统设置
     */
    @Override
    public void widgetClick(final View view) {
        switch (view.getId()) {
            case R.id.fans_bt_set_network:
                // Opens the system Settings screen from the no-network panel's button.
                final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setSelector(null);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Depends on positioned, which is only correct after onCreate has read the arguments.
        return positioned;
    }

    /*
     * W:live_video E:销毁webview并释放引用
     */
    private void releaseWebView() {
        // Nulling the field afterwards makes receiveEvent stop at its null check.
        CookieHelper.WebSettingsConfigurer.destroyWebView(webView);
        webView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * These static accessors expose the fragment's WebView, URL and visibility-gated loader to
     * code outside the fragment.
     */
    public static WebView getWebView(WebLiveVideoFragment fragment) {
        return fragment.webView;
    }

    public static String getUrl(WebLiveVideoFragment fragment) {
        return fragment.url;
    }

    /**
     * Goes through handleUrlIfVisible, so outside callers also load only while the fragment is
     * visible.
     */
    public static boolean delegateUrl(WebLiveVideoFragment fragment, Activity activity, WebView view, String url) {
        return fragment.handleUrlIfVisible(activity, view, url);
    }

    /**
     * Marks a fragment with no position; any value above it counts as positioned.
     */
    public static final int NO_POSITION = -1;
}
