/*
 * On a refresh gesture, passes the adapter's current item count plus one to the activity's
 * loadData. For example, with 20 items loaded, loadData receives 21.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.circle.activity.CircleManagerActivity;

public class CircleRefreshListener implements EventListener{
    public final CircleManagerActivity activity;

    public CircleRefreshListener(CircleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CircleManagerActivity.loadData(activity, CircleManagerActivity.getAdapter(activity).getCount() + 1);
    }
}
