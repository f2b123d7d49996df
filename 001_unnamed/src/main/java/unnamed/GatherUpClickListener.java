package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubGatherUpAndUnfoldHolder;

/**
 * The folded floor row: "gather up" and "unfold" switch show-all on the listener and refresh; a tap
 * on the abstract opens a reply to the floor, unless it went to a link span (which set the
 * holder's unfolded flag).
 */
public class GatherUpClickListener implements View.OnClickListener {
    public final BlogFloorSubGatherUpAndUnfoldHolder holder;

    public GatherUpClickListener(BlogFloorSubGatherUpAndUnfoldHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BlogFloorListener callBack = BlogFloorSubGatherUpAndUnfoldHolder.getCallBack(holder);
        if (BlogFloorSubGatherUpAndUnfoldHolder.isUnfolded(holder)) {
            BlogFloorSubGatherUpAndUnfoldHolder.setUnfolded(holder, false);
            return;
        }
        if (callBack == null) {
            return;
        }
        if (v == holder.gatherUpButton || v == holder.unfoldButton) {
            callBack.setShowAll(v == holder.unfoldButton);
            callBack.notifyChanged(false, 0);
        } else {
            callBack.onFloorClick(BlogFloorSubGatherUpAndUnfoldHolder.getBlogFloorInfo(holder), null);
        }
    }
}
