/*
 * Web view client for AnnivarsaryWebActivity. It keeps navigation inside the same view, forwards
 * page-start handling to its logging base only for matching URLs, and hides the activity's loading
 * layout whenever a page finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

public class WebClient extends LoggingWebViewClient {
        public final AnnivarsaryWebActivity activity;

        public WebClient(AnnivarsaryWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (UrlUtils.isPlainWebUrl(url)) {
                webView.loadUrl(url);
            }
            // Returning true for every URL stops the WebView from handling navigation itself. Only
            // URLs that isPlainWebUrl accepts are loaded; all others are dropped.
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Other URLs skip the base class's onPageStarted.
            if (UrlUtils.isFansUrl(url)) {
                super.onPageStarted(webView, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The loading layout is hidden when any page finishes.
            activity.loadingLayout.setVisibility(View.GONE);
            Logger5.e("pagetrace   onPageFinished");
        }
    }
