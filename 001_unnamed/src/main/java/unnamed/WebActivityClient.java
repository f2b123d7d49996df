/*
 * Routes WebView navigation for a web activity. Each link is first converted to a server URL and
 * gets cookies set or reset. It is then opened by the app's default handler, by a deep-link router
 * for the custom scheme, in the same WebView for plain web URLs, or by an outside app through an
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.fans.base.WebActivity;

public class WebActivityClient extends LoggingWebViewClient {
    public final WebActivity owner;

    public WebActivityClient(WebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (resend != null) {
            // Sending resend reposts the form data without asking the user.
            resend.sendToTarget();
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger5.e("WebActivity", "onPageFinished：" + System.currentTimeMillis());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // URLs that fail isFansUrl skip the base class's page-start handling.
        if (UrlUtils.isFansUrl(url)) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String strUrl = ScreenUtils.switchServerUrl(url, 0);
        if (ScreenUtils.isHwidLoginEnabled()) {
            if (UrlUtils.isTrustedUrl(strUrl)) {
                CookieHelper.CookieSetter.setCookie(strUrl);
            }
        } else {
            if (UrlUtils.isTrustedUrl(strUrl)) {
                CookieHelper.resetCookies(this.owner);
            }
            // Only in this branch does a URL containing this host return false, which leaves the
            // load to the WebView itself.
            if (strUrl.contains("aihuishou.com")) {
                return false;
            }
        }
        // openUrlDefault gets the original url, not the converted one. A true result means it
        // handled the link.
        if (UrlUtils.openUrlDefault(this.owner, url, null, true, false)) {
            return true;
        }
        if (TextUtils.equals("hwfans", Uri.parse(strUrl).getScheme())) {
            DeepLinkRouter.handleUri(this.owner, Uri.parse(strUrl));
            return true;
        } else if (UrlUtils.isPlainWebUrl(strUrl)) {
            WebActivity.getWebView(this.owner).loadUrl(strUrl);
            return true;
        } else {
            try {
                Uri uri = Uri.parse(strUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // A null selector keeps the intent's plain VIEW action and data. If no app can
                // take the intent, the exception gives false and the WebView handles the load.
                intent.setSelector(null);
                this.owner.startActivity(intent);
                return true;
            } catch (Exception ignore) {
                return false;
            }
        }
    }
}
