/*
 * Posted task that scrolls a blog details fragment to one floor by passing that floor's position,
 * with zero offset, to the fragment's onPageScrolled.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * 滚动到帖子具体楼层任务
 */
public class HighlightFloorRunnable implements Runnable {
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;

    public HighlightFloorRunnable(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogFloorInfo floorInfo) {
        this.fragment = baseBlogDetailsFragment;
        this.floorInfo = floorInfo;
    }

    @Override
    public void run() {
        // The scroll is skipped when the fragment has no activity or its activity is finishing, so
        // a late run does nothing once the page is closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onPageScrolled(floorInfo.getPosition(), 0);
        }
    }
}
