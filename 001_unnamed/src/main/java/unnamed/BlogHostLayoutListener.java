/*
 * Watches the host header's other-content container and, when its laid-out width changes to a new
 * positive value, stores that width as the available title width, re-lays out the time and group
 * line for the current floor info, and posts a layout request.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogHostHeadHolder;

/**
 * 监听布局宽度变化的回调。
 *
 */
public class BlogHostLayoutListener implements View.OnLayoutChangeListener {

    public final BlogHostHeadHolder hostHolder;

    public BlogHostLayoutListener(BlogHostHeadHolder hostHolder) {
        this.hostHolder = hostHolder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v == hostHolder.otherContainer) {
            // 其他内容布局宽度发生改变
            int layoutWidth = right - left;
            // Zero widths and unchanged widths are skipped; for example, a width going from 300 to
            // 300 does nothing, so each real change triggers one relayout.
            if (layoutWidth > 0 && layoutWidth != BlogHostHeadHolder.getAvailableTitleWidth(hostHolder)) {
                BlogHostHeadHolder.setAvailableTitleWidth(hostHolder, layoutWidth);
                if (BlogHostHeadHolder.getBlogFloorInfo(hostHolder) != null) {
                    BlogHostHeadHolder.relayoutTimeAndGroup(hostHolder,
                            BlogHostHeadHolder.getBlogFloorInfo(hostHolder));
                    v.post(new RequestLayoutRunnable(this, v));
                }
            }
        }
    }
}
