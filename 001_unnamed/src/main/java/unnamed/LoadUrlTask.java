/*
 * Callback run when CookieHelper reports that it is done. It logs two timing marks and then loads
 * the stored url into the WebView with the stored headers, so the load waits until that helper
 * finishes.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Map;

public final class LoadUrlTask implements CookieHelper.DoneCallback {
    public final Logger5.TimeLogger logger;
    public final Map headers;
    public final String url;
    public final WebView webView;

    public LoadUrlTask(Logger5.TimeLogger logger, String url, WebView webView, Map headers) {
        this.logger = logger;
        this.url = url;
        this.webView = webView;
        this.headers = headers;
    }

    @Override
    public void onDone() {
        this.logger.logTime("loadUrl   " + this.url);
        this.logger.logTime("----------------------------1-6");
        this.webView.loadUrl(this.url, this.headers);
    }
}
