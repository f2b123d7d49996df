/*
 * Ties a WebView's page loading to a WebActivity. Page start and page finish turn the activity's
 * refresh indicator on and off. Link clicks are routed either back into the same WebView or out to
 * another app through a VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.huawei.fans.base.WebActivity;

public class ActivityWebViewClient extends LoggingWebViewClient {
    public final WebActivity webActivity;

    public ActivityWebViewClient(WebActivity activity) {
        this.webActivity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebActivity.showRefreshView(this.webActivity, true);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        WebActivity.showRefreshView(this.webActivity, false);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null url falls through and returns true, so nothing loads. Plain http or https urls
        // are reloaded here with the activity's request headers. Other plain schemes open through
        // an intent, and if that fails the method returns false, so the WebView loads the url
        // itself.
        if (url == null || UrlUtils.isPlainWebUrl(url)) {
            if (url != null) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url, WebActivity.getRequestHeaders(this.webActivity));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setSelector(null);
                        this.webActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            // Non-plain urls always go out through an intent; a failure is dropped and the method
            // still returns true.
            try {
                Uri uriData = Uri.parse(url);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uriData);
                viewIntent.setSelector(null);
                this.webActivity.startActivity(viewIntent);
            } catch (Exception e2) {
            }
        }
        return true;
    }
}
