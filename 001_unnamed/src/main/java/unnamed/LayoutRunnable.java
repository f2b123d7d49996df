/*
 * Posted task that re-lays out a holder's WebView, then re-enables rotation on the holder's video
 * controller if one exists.
 */
package unnamed;

import android.webkit.WebView;

import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

public class LayoutRunnable implements Runnable {

    public final BlogWebViewHeyShowHolder holder;

    public LayoutRunnable(BlogWebViewHeyShowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        WebView mWebView = holder.mWebView;

        // If the WebView is already gone, nothing runs, not even the rotation change.
        if (mWebView == null) {
            return;
        }
        mWebView.requestLayout();

        if (BlogWebViewHeyShowHolder.accessVideoController(holder) != null) {
            BlogWebViewHeyShowHolder.accessVideoController(holder).setRotationEnabled(true);
        }
    }
}
