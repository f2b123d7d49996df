/*
 * Passes PhotographFragment visibility changes on to SnapShotProjectFragment. It stores the new
 * visibility flag on the fragment, then starts the fragment's timer when it becomes visible and
 * stops it when it is hidden.
 */
package unnamed;

import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

public class SnapShotVisibilityListener implements PhotographFragment.VisibilityListener {

    public final SnapShotProjectFragment fragment;

    public SnapShotVisibilityListener(SnapShotProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setVisible(boolean isVisibleToUser) {
        SnapShotProjectFragment.setUserVisibleFlag(fragment, isVisibleToUser);
        if (isVisibleToUser) {
            SnapShotProjectFragment.startTimerOf(fragment);
        } else {
            SnapShotProjectFragment.stopTimerOf(fragment);
        }
    }
}
