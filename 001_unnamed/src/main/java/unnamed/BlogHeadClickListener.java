/*
 * Routes clicks on a BlogHeadHolder's views to the holder's listener. It compares the clicked view
 * by identity with moreButtonContainer, hostHeadImage, praiseButtonContainer and rootView, in that
 * order, and passes the holder's floor info. Each branch applies its own checks before calling the
 * listener.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogHeadHolder;

public class BlogHeadClickListener extends DebouncedClickListener {

    public final BlogHeadHolder host;

    public BlogHeadClickListener(BlogHeadHolder host) {
        this.host = host;
    }

    @Override
    public void onSingleClick(View view) {
        // The more button only checks that floor info is present before calling mListener.
        if (host.moreButtonContainer == view) {
            if (BlogHeadHolder.getFloorInfo(host) != null) {
                host.mListener.onMoreClick(view, BlogHeadHolder.getFloorInfo(host));
            }
        } else if (view == host.hostHeadImage) {
            BlogFloorInfo floorInfo = BlogHeadHolder.getFloorInfo(host);
            // The head image needs both floor info and a listener.
            if (floorInfo != null && host.mListener != null) {
                host.mListener.onHeadClick(floorInfo);
            }
        } else if (view == host.praiseButtonContainer) {
            // Praise clicks are dropped when no listener is set or when the floor is the host
            // post.
            if (host.mListener != null && !BlogHeadHolder.getFloorInfo(host).isHostPost()) {
                host.mListener.onPraiseClick(BlogHeadHolder.getFloorInfo(host));
            }
        } else if (view == host.rootView) {
            if (host.mListener == null) return;
            // Row clicks follow the same host-post rule, and onFloorClick gets null as its second
            // argument.
            if (!BlogHeadHolder.getFloorInfo(host).isHostPost()) host.mListener.onFloorClick(BlogHeadHolder.getFloorInfo(host), null);
        }
    }

}
