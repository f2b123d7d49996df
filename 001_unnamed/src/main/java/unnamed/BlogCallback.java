package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHolder;

/** What the web-page holder of a blog's main floor asks of the details screen that shows it. */
public interface BlogCallback {
    /** The holder is bound and its web view can be driven by the screen. */
    void attachHolder(BlogWebViewHolder holder);

    void onHostClick(BlogFloorInfo floor);

    /** While locked, the screen keeps its layout as it is (e.g. during a full-screen video). */
    void setLayoutLocked(boolean locked);

    boolean isFullWidth();
}
