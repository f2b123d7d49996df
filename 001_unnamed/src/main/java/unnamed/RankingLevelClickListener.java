/*
 * Opens the detail screen for the fixed tid 23506110 whenever the bound view is clicked, starting
 * it from the activity of the held fragment.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;

public class RankingLevelClickListener implements View.OnClickListener {
    private final RakingTabFragment fragment;

    public RankingLevelClickListener(RakingTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view sharing this listener opens the same entry.
        BlogDetailsActivity.startByTidWithContext(RakingTabFragment.activityFor(fragment), 23506110L);
    }
}
