package unnamed;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * Loads the anniversary page's URL in its WebView (posted to the view's queue).
 */
public class AnnivarsaryLoadUrlRunnable implements Runnable {
    public final AnnivarsaryWebActivity activity;
    public final String url;

    public AnnivarsaryLoadUrlRunnable(AnnivarsaryWebActivity activity, String url) {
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
