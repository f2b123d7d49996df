/*
 * After a successful login, and only when ScreenUtils reports the login flag as enabled, sets the
 * cookie for the web view's current URL and then reloads the page, so the reload is sent with that
 * cookie; a failed login is ignored.
 */
package unnamed;

import com.huawei.fans.base.base_js.JavaScriptMetod;

public class WebViewReloadListener implements AccountCallback {
    public final JavaScriptMetod javaScriptMetod;

    public WebViewReloadListener(JavaScriptMetod javaScriptMetod) {
        this.javaScriptMetod = javaScriptMetod;
    }

    @Override
    public void onLoginSuccess() {
        if (ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.CookieSetter.setCookie(this.javaScriptMetod.mWebView.getUrl());
            this.javaScriptMetod.mWebView.reload();
        }
    }

    @Override
    public void onLoginFailed(int result) {}
}
