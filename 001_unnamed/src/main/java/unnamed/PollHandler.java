package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;
import com.huawei.fans.module.recommend.vote.bean.PollItemEntity;

import java.util.List;

/**
 * Applies the poll list's load results on the main thread: 1 carries a page of polls (appended after a pull-up,
 * replacing the list and the cache after a pull-down), FAILED and EMPTY only end the loading.
 */
public class PollHandler extends Handler {
    public final FansVoteActivity activity;

    public PollHandler(FansVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && msg.obj instanceof List) {
            List<PollItemEntity> page = (List<PollItemEntity>) msg.obj;
            if (activity.mState == FansVoteActivity.RefreshState.PULL_UP) {
                int oldCount = activity.pollItems.size();
                activity.pollItems.addAll(page);
                activity.savePollItems(oldCount, activity.pollItems.size());
            } else {
                activity.pollItems.clear();
                activity.pollItems.addAll(page);
                activity.clearPollCache();
                activity.savePollItems(0, page.size());
            }
            activity.mAdapter.notifyDataSetChanged();
        }
        activity.mState = FansVoteActivity.RefreshState.IDLE;
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
        FansVoteActivity.onRefreshLayoutReady(activity, activity.refreshLayout);
    }
}
