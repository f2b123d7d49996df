/*
 * Runnable that requests a new layout pass for the given WebView when it runs. The owning web view
 * client is stored alongside it.
 */
package unnamed;

import android.webkit.WebView;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsHeyShowFragment;

public class RequestLayoutTask implements Runnable {
    public final BlogDetailsHeyShowFragment.HeyShowWebViewClient owner;
    public final WebView view;

    public RequestLayoutTask(BlogDetailsHeyShowFragment.HeyShowWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.view = webView;
    }

    @Override
    public void run() {
        this.view.requestLayout();
    }
}
