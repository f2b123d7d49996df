/*
 * WebView client for the blog activity join screen. It hides the activity's loading layout when a
 * page finishes and keeps navigation inside the same WebView, loading only URLs that
 * UrlUtils.isPlainWebUrl accepts.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.huawei.fans.module.forum.activity.BlogActiveJoinActivity;

public class BlogActiveWebViewClient extends LoggingWebViewClient {

    private final BlogActiveJoinActivity blogActivity;

    public BlogActiveWebViewClient(BlogActiveJoinActivity blogActivity) {
        this.blogActivity = blogActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BlogActiveJoinActivity.getLoadingLayout(blogActivity).setVisibility(View.GONE);

    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UrlUtils.isPlainWebUrl(url)) {
            view.loadUrl(url);
        }
        // Returning true for every URL keeps the system from handling it, so rejected URLs are
        // simply not loaded.
        return true;
    }
}
