/*
 * Watches the blog host header's title container and redoes the author layout when that
 * container's width changes.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogHostHeadHolder;

/*
    头部布局变化回调
 */
public class HeadLayoutChangeListener implements View.OnLayoutChangeListener {

    public final BlogHostHeadHolder holder;

    public HeadLayoutChangeListener(BlogHostHeadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v == holder.titleContainer) {
            final int width = right - left;
            // A zero width, as before the view is measured, is ignored.
            if (width > 0) {
                // Relayout happens only on a real width change and only when floor info is
                // present. The follow-up RequestLayoutRunnable is posted to v, so it runs after
                // the current layout pass instead of inside it.
                if (width != BlogHostHeadHolder.getAvailableAuthorWidth(holder)) {
                    BlogHostHeadHolder.setAvailableAuthorWidth(holder, width);

                    if (BlogHostHeadHolder.getBlogFloorInfo(holder) != null) {
                        BlogHostHeadHolder.relayoutAuthor(holder, BlogHostHeadHolder.getBlogFloorInfo(holder));

                        v.post(new RequestLayoutRunnable(HeadLayoutChangeListener.this, v));
                    }
                }
            }
        }
    }

}
