package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

/**
 * Load-more on the full beta screen asks for the next page of beta threads.
 */
public class PrivateBetaActivityLoadMoreListener implements BaseCallback {
    public final PrivateBetaActivity activity;

    public PrivateBetaActivityLoadMoreListener(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        PrivateBetaActivity.loadNextPage(activity);
    }
}
