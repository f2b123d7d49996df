/*
 * WebViewClient whose every override first calls logCurrentMethod and, in all but two cases, then
 * forwards its arguments to the superclass and returns its result unchanged. Logging is gated by
 * needLogCurrentMethod, so it stays off unless a subclass overrides that method to return true.
 * doUpdateVisitedHistory can swap the superclass call for a one-time history wipe, and
 * onPageStarted reaches the superclass only for URLs that UrlUtils.isFansUrl accepts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.annotation.Nullable;

public class LoggingWebViewClient extends WebViewClient {
    /**
     * One-shot request read by doUpdateVisitedHistory: set it before a navigation so that the next
     * history update clears the WebView's history instead of reaching the superclass.
     */
    public boolean clearHistoryOnNextUpdate = false;

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        logCurrentMethod();
        // When set, the superclass never sees this update and the whole history, not just this
        // url, is cleared.
        if(clearHistoryOnNextUpdate){
            view.clearHistory();
            // Resetting here limits the wipe to a single update; later updates go to the
            // superclass again.
            clearHistoryOnNextUpdate = false;
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

    }

    /**
     * Hook for subclasses; returning false here keeps logging off in every callback by default.
     */
    public boolean needLogCurrentMethod(){
        return false;
    }

    /**
     * Final, so every callback checks the same gate; Logger5.Companion.logCurrentMethod runs only
     * when needLogCurrentMethod returns true.
     */
    public final void logCurrentMethod() {
        if(needLogCurrentMethod()){
            Logger5.Companion.logCurrentMethod();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        logCurrentMethod();
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        logCurrentMethod();
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        logCurrentMethod();
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logCurrentMethod();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logCurrentMethod();
        // A URL rejected by UrlUtils.isFansUrl never reaches super.onPageStarted, though the
        // logging call above still runs for it.
        if(UrlUtils.isFansUrl(url)){
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        logCurrentMethod();
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        logCurrentMethod();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        logCurrentMethod();
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        logCurrentMethod();
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        logCurrentMethod();
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        logCurrentMethod();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        logCurrentMethod();
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        logCurrentMethod();
        super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        logCurrentMethod();
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        logCurrentMethod();
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        logCurrentMethod();
        super.onUnhandledKeyEvent(view, event);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Both the String form and the WebResourceRequest form further down are overridden; each
        // only logs and returns the superclass response, which may be null.
        logCurrentMethod();
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        logCurrentMethod();
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        logCurrentMethod();
        // Both overloads return the superclass decision unchanged, so this class never takes over
        // URL loading itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        logCurrentMethod();
        super.onReceivedError(view, request, error);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        logCurrentMethod();
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        logCurrentMethod();
        return super.shouldOverrideUrlLoading(view, request);
    }
}
