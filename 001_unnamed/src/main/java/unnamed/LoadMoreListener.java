package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;

/**
 * Pull-up on the poll list: loads the polls after those shown, until the server's total is reached.
 */
public class LoadMoreListener implements BaseCallback {
    public final FansVoteActivity activity;

    public LoadMoreListener(FansVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int shown = activity.pollItems.size();
        if (shown >= activity.requestOffset) {
            refreshLayout.finishLoadMore();
            ToastHelper.show(R.string.load_more_fail_no_more_data);
            return;
        }
        FansVoteActivity.setState(activity, FansVoteActivity.RefreshState.PULL_UP);
        FansVoteActivity.loadPolls(activity, shown + 1);
    }
}
