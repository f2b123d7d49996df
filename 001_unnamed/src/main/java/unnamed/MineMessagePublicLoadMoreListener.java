package unnamed;

import com.huawei.fans.module.mine.activity.MineMessagePublicActivity;

/**
 * Pull-up on a public message: there is nothing more to load, so the pull just ends.
 */
public class MineMessagePublicLoadMoreListener implements BaseCallback {
    public final MineMessagePublicActivity activity;

    public MineMessagePublicLoadMoreListener(MineMessagePublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }
}
