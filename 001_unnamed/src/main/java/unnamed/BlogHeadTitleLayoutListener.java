/*
 * Rebinds a blog header title whenever the holder's otherContainer is laid out with a new positive
 * width, and stores that width in the holder.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogHeadHolder;

public class BlogHeadTitleLayoutListener implements View.OnLayoutChangeListener {
    public final BlogHeadHolder holder;

    public BlogHeadTitleLayoutListener(BlogHeadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v == holder.otherContainer) {
            int width = right - left;
            // Zero widths and unchanged widths are ignored, so a layout pass caused by the rebind
            // itself does not start another rebind.
            if (width > 0 && width != BlogHeadHolder.getTitleWidth(holder)) {

                BlogHeadHolder.setTitleWidth(holder, width);

                // 宽度变化后重新绑定标题
                if (BlogHeadHolder.getFloorInfo(holder) != null) {
                    BlogHeadHolder.rebindTitle(holder, BlogHeadHolder.getFloorInfo(holder));
                    // Posted rather than run inline, so it executes after the current layout
                    // callback has returned.
                    v.post(new RequestLayoutRunnable(this, v));
                }

            }
        }
    }
}
