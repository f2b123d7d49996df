/*
 * Runnable holding a floor callback and a floor info. When run, it passes the floor info to
 * handleFloorInfo on the callback's fragment, so the call is deferred to whatever thread runs it.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

public class FloorInfoRunnable implements Runnable {
    public final BlogDetailsWebFragment.FloorCallback callback;
    public final BlogFloorInfo floorInfo;

    public FloorInfoRunnable(BlogDetailsWebFragment.FloorCallback callback, BlogFloorInfo floorInfo) {
        this.callback = callback;
        this.floorInfo = floorInfo;
    }

    @Override
    public void run() {
        callback.fragment.handleFloorInfo(floorInfo);
    }
}
