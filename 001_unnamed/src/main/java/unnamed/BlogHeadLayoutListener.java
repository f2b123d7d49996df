/*
 * Tracks the width of the holder's title container across layout passes. When the width changes to
 * a new positive value, it stores that width and, if floor info exists, rebinds the host name and
 * posts a layout request on the view.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogHeadHolder;

public class BlogHeadLayoutListener implements View.OnLayoutChangeListener {
    private final BlogHeadHolder holder;

    public BlogHeadLayoutListener(BlogHeadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v == holder.titleContainer) {
            // Width comes from the new bounds, e.g. left 10 and right 310 give 300. A zero width
            // is ignored. An unchanged width is skipped, so the posted relayout cannot repeat this
            // work endlessly.
            int newAuthorWidth = right - left;
            if (newAuthorWidth > 0 && newAuthorWidth != BlogHeadHolder.getAuthorWidth(holder)) {
                BlogHeadHolder.setAuthorWidth(holder, newAuthorWidth);
                if (BlogHeadHolder.getFloorInfo(holder) != null) {
                    BlogHeadHolder.rebindHostName(holder, BlogHeadHolder.getFloorInfo(holder));
                    // Posting defers the layout request until the current layout pass has
                    // finished.
                    v.post(new RequestLayoutRunnable(this, v));
                }
            }
        }
    }
}
