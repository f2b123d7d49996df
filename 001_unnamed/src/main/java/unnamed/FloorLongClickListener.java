/*
 * Long-click handler for a folded or unfolded sub-floor view. It forwards the holder's floor info
 * to the holder's callback and consumes the event.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubGatherUpAndUnfoldHolder;

public class FloorLongClickListener implements View.OnLongClickListener {

    public final BlogFloorSubGatherUpAndUnfoldHolder holder;

    public FloorLongClickListener(BlogFloorSubGatherUpAndUnfoldHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        BlogFloorSubGatherUpAndUnfoldHolder.getCallBack(holder)
                .onFloorLongClick(BlogFloorSubGatherUpAndUnfoldHolder.getBlogFloorInfo(holder), null, false, true);
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
