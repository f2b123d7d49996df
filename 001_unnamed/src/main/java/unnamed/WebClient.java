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
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Always returns true, so the WebView never navigates on its own. Only plain web URLs
            // are loaded into this view; all others are ignored.
            if (UrlUtils.isPlainWebUrl(str)) {
                webView.loadUrl(str);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // Only fans URLs reach the base class's page-start handling.
            if (UrlUtils.isFansUrl(str)) {
                super.onPageStarted(webView, str, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // The loading layout is hidden when any page finishes.
            activity.loadingLayout.setVisibility(View.GONE);
            Logger5.e("pagetrace   onPageFinished");
        }
    }
