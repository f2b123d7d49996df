package unnamed;

import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * Loads the anniversary page once the web view is attached.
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
        if (activity.mWebView != null && url != null) {
            activity.mWebView.loadUrl(url);
        }
    }
}
