/*
 * Pull-to-refresh listener that reloads the activity's polls with argument 1 and then sets its
 * refresh state to PULL_DOWM.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;

/**
 * 下拉刷新监听
 */
public class VoteRefreshListener implements EventListener {
    /**
     * Activity passed to the static FansVoteActivity methods on each refresh.
     */
    public final FansVoteActivity activity;


    public VoteRefreshListener(FansVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新
        FansVoteActivity.loadPolls(activity, 1);
        FansVoteActivity.setState(activity, FansVoteActivity.RefreshState.PULL_DOWM);
    }

}
