package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;

/**
 * The tech circle entry of the rankings' header: opens the forum.
 */
public class RankingTechCircleClickListener implements View.OnClickListener {
    public final RakingTabFragment fragment;

    public RankingTechCircleClickListener(RakingTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EmptyActivity.start(RakingTabFragment.activityFrom(fragment), "forum",
                RakingTabFragment.activityFrom(fragment).getString(R.string.forum_name));
    }
}
