package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.mine.activity.MinePostHistoryActivity;

public class MinePostHistoryLoadListener implements OnRefreshLoadMoreListener {
    public final MinePostHistoryActivity activity;

    public MinePostHistoryLoadListener(MinePostHistoryActivity activity) {this.activity = activity;}


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page loads only while more than 10 ids are held and currentPage is at most 5,
        // so page 6 is the last; otherwise finishLoadMore() is called.
        if (activity.postIds.size() > 10 && activity.currentPage <= 5) {
            MinePostHistoryActivity.loadPage(activity, ++ activity.currentPage);
        } else {
            activity.refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
