package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * Once the cookies for the thread page are set, the page is loaded in the fragment's web view.
 */
public class ThreadPageLoadCallback implements CookieHelper.DoneCallback {
    public final BlogDetailsWebFragment fragment;
    public final StringBuilder url;

    public ThreadPageLoadCallback(BlogDetailsWebFragment fragment, StringBuilder url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onDone() {
        if (fragment.mWebView != null) {
            fragment.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.mWebView != null) {
                        fragment.mWebView.loadUrl(url.toString());
                    }
                }
            });
        }
    }
}
