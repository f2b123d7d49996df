package unnamed;

import com.huawei.fans.base.base_js.JavaScriptMetod;

public class WebViewReloadListener implements AccountCallback {
    public final JavaScriptMetod this$0;

    public WebViewReloadListener(JavaScriptMetod javaScriptMetod) {
        this.this$0 = javaScriptMetod;
    }

    @Override
    public void onLoginSuccess() {
        // Reloads only when logged in. The cookie for the current URL is set first so the reload
        // carries it.
        if (ScreenUtils.isHwidLoginEnabled()) {
            CookieHelper.CookieSetter.setCookie(this.this$0.mWebView.getUrl());
            this.this$0.mWebView.reload();
        }
    }

    @Override
    public void onLoginFailed(int result) {}
}
