package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;

/**
 * The score of the rankings' header: opens the thread that explains the credits (the same thread
 * as the Mine tab's credits).
 */
public class RankingClickListener implements View.OnClickListener {
    public final RakingTabFragment fragment;

    public RankingClickListener(RakingTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BlogDetailsActivity.startByTidWithContext(RakingTabFragment.activityOf(fragment), 26204030L);
    }
}
