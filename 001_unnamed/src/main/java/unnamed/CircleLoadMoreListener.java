package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;

/**
 * Pull-up on a circle's join requests: loads the requests after those shown.
 */
public class CircleLoadMoreListener implements BaseCallback {
    public final CircleManagerActivity activity;

    public CircleLoadMoreListener(CircleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CircleManagerActivity.loadData(activity, CircleManagerActivity.getAdapter(activity).getCount() + 1);
    }
}
