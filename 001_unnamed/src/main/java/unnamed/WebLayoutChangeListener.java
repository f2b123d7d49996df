package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * When the player row gets its first layout or a new width, the player is sized to it.
 */
public class WebLayoutChangeListener implements View.OnLayoutChangeListener {
    public final BlogWebViewHeyShowHolder holder;

    public WebLayoutChangeListener(BlogWebViewHeyShowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (holder.isLayoutReady() && right - left == oldRight - oldLeft) {
            return;
        }
        BlogWebViewHeyShowHolder.accessSetLayoutReady(holder, true);
        BlogWebViewHeyShowHolder.accessResizeWebView(holder, right - left, bottom - top);
    }
}
