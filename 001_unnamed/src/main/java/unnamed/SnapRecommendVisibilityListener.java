/*
 * Relays visibility changes of the photograph page into the recommend fragment. It first records
 * the flag, then restarts the fragment's timer when the page is shown and stops it when hidden.
 */
package unnamed;

import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

public class SnapRecommendVisibilityListener implements PhotographFragment.VisibilityListener {

    public final SnapShotRecommendFragment fragment;

    public SnapRecommendVisibilityListener(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setVisible(boolean isVisible) {
        SnapShotRecommendFragment.setVisibleToUser(fragment, isVisible);
        if (isVisible) {
            SnapShotRecommendFragment.restartTimer(fragment);
            Logger5.error("mViewPager.getCurrentItem()1   1462312");
        } else {
            SnapShotRecommendFragment.stopTimerOf(fragment);
        }
    }
}
