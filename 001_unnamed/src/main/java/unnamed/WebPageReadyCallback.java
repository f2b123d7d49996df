/*
 * Holds a web view client, a web view and a URL until the cookie helper reports it is done. It
 * then posts a BlogWebLoadUrlRunnable built from this callback onto the fragment's web view, so
 * that work runs on that view's UI thread.
 */
package unnamed;

import android.webkit.WebView;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

public class WebPageReadyCallback implements CookieHelper.DoneCallback {
    public final BlogWebViewClient webViewClient;
    public final WebView view;
    public final String url;

    public WebPageReadyCallback(BlogWebViewClient webViewClient, WebView webView, String url) {
        this.webViewClient = webViewClient;
        this.view = webView;
        this.url = url;
    }

    @Override
    public void onDone() {
        webViewClient.fragment.mWebView.post(new BlogWebLoadUrlRunnable(this));
    }
}
