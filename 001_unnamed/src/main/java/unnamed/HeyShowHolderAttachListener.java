package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * The hey-show player's web view runs while its row is on screen and pauses when the row leaves.
 */
public class HeyShowHolderAttachListener implements View.OnAttachStateChangeListener {
    public final BlogWebViewHeyShowHolder holder;

    public HeyShowHolderAttachListener(BlogWebViewHeyShowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        holder.onResume();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        holder.doPause();
    }
}
