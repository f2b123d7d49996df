package unnamed;

import com.huawei.fans.base.WebActivity;

/**
 * After a sign-in started from a page of WebActivity, writes the cookie for the page and reloads it.
 */
public class CookieSyncCallback extends AccountCallback.Listener {
    public final WebActivity.JsInterface owner;

    public CookieSyncCallback(WebActivity.JsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess() {
        String url = owner.mWebView.getUrl();
        if (UrlUtils.isTrustedUrl(url)) {
            CookieHelper.CookieSetter.setCookie(url);
        }
        owner.mWebView.reload();
    }
}
