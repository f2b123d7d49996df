package unnamed;

import com.huawei.fans.base.WebFragment;
import com.huawei.fans.base.base_js.ScriptToShare;

/**
 * Runs a page's share request of WebFragment on the main thread.
 */
public class ShareRunnable implements Runnable {
    public final WebFragment fragment;
    public final String body;

    public ShareRunnable(WebFragment fragment, String body) {
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public void run() {
        if (fragment.webView == null) {
            return;
        }
        ScriptToShare.share(fragment.getActivity(), body, fragment.webView.getUrl(), true);
    }
}
