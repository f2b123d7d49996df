package unnamed;

import com.huawei.fans.module.forum.activity.BlogActiveJoinActivity;

/**
 * Loads the join page's URL in its WebView (posted to the view's queue).
 */
public class JoinActivityLoadUrlRunnable implements Runnable {
    public final BlogActiveJoinActivity activity;
    public final String url;

    public JoinActivityLoadUrlRunnable(BlogActiveJoinActivity activity, String url) {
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
