package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * Runs a script in the thread page (posted to the web view's queue).
 */
public class EvaluateJsRunnable implements Runnable {
    public final BlogDetailsWebFragment fragment;
    public final String code;

    public EvaluateJsRunnable(BlogDetailsWebFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        if (fragment.mWebView != null) {
            fragment.mWebView.evaluateJavascript(code, null);
        }
    }
}
