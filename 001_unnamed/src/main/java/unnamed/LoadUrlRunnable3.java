package unnamed;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * Loads the anniversary page's URL in its WebView (posted to the view's queue).
 */
public class LoadUrlRunnable3 implements Runnable {
    public final AnnivarsaryWebActivity activity;
    public final String url;

    public LoadUrlRunnable3(AnnivarsaryWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The page may have been destroyed before the posted load runs.
        if (activity.mWebView != null && url != null) {
            activity.mWebView.loadUrl(url);
        }
    }
}
