/*
 * Drives a blog detail fragment's loading UI from WebView page events. Page start can show the
 * loading layout and marks the page as loading; page finish hides that layout, shows the WebView
 * and posts follow-up work to it. Plain web links are intercepted, rewritten to a server URL and
 * handed on only after cookies are set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

public class BlogWebViewClient extends LoggingWebViewClient {
    public final BlogDetailsWebFragment fragment;

    public BlogWebViewClient(BlogDetailsWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView wv, String url) {
        // Runs before the null check, so pageLoading is cleared even when the WebView is already
        // gone.
        setLoading(false);
        if (fragment.mWebView == null)
            return;
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.mWebView.setVisibility(View.VISIBLE);
        // Posting defers the follow-up work to a later turn of the WebView's UI message queue.
        fragment.mWebView.post(new PageFinishedRunnable(BlogWebViewClient.this));
    }

    private void setLoading(boolean b) {
        fragment.pageLoading = b;
        // Each start and each finish resets loadFailed, so a failure flag from an earlier load is
        // cleared.
        fragment.loadFailed = false;
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
        if (fragment.showLoading) {
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.mWebView.setVisibility(View.GONE);
        }
        setLoading(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView wv, String url) {
        // Non-web schemes get the parent client's default handling.
        if (!UrlUtils.isPlainWebUrl(url)) {
            return super.shouldOverrideUrlLoading(wv, url);
        }
        url = ScreenUtils.switchServerUrl(url, 0);
        final String finalUrl = url;
        CookieHelper.CookieSetter.setCookies(url, false, new WebPageReadyCallback(this, wv, finalUrl));
        // Returning true stops the WebView from loading the URL itself; the callback holds the
        // WebView and the rewritten URL for when cookie setting completes.
        return true;
    }
}
