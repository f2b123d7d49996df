package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * Clicks in the hey-show header: the host's avatar opens the host.
 */
public class InstallClickListener extends DebouncedClickListener {
    public final BlogWebViewHeyShowHolder holder;

    public InstallClickListener(BlogWebViewHeyShowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        BlogFloorListener listener = BlogWebViewHeyShowHolder.accessListener(holder);
        BlogFloorInfo floor = BlogWebViewHeyShowHolder.accessFloorInfo(holder);
        if (listener == null || floor == null) {
            return;
        }
        if (v == holder.hostHeadImage) {
            listener.onHostAvatarClick(floor);
        }
    }
}
