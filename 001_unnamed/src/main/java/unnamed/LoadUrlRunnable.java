/*
 * Runnable that loads a fixed URL into a web activity's web view, sending the request headers the
 * activity returns at run time.
 */
package unnamed;

import com.huawei.fans.base.WebActivity;

public class LoadUrlRunnable implements Runnable {
    public final WebActivity activity;
    public final String url;

    public LoadUrlRunnable(WebActivity webActivity, String url) {
        this.activity = webActivity;
        this.url = url;
    }

    @Override
    public void run() {
        WebActivity.getWebView(activity).loadUrl(url, WebActivity.getRequestHeaders(activity));
    }
}
