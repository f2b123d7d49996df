/*
 * Copies a follow-state change for one user into the fragment's item list, then redraws the list.
 */
package unnamed;

import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

public class FollowStateListener implements PhotographAdapter.Four {
    public final SnapShotRecommendFragment fragment;

    public FollowStateListener(SnapShotRecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void onStateChanged(int uid, boolean state) {
        for (int i = 0; i < fragment.mList.size(); i++) {
            // The int uid is compared as text with each item's uid, and every matching item is
            // updated, not just the first.
            if (fragment.mList.get(i).getUid().equals(String.valueOf(uid))) {
                fragment.mList.get(i).setFollow(state);
            }
        }
        SnapShotRecommendFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
