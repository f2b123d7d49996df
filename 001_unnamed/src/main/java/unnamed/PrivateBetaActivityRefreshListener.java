/*
 * Refresh listener that ignores the refreshLayout argument and reloads data by calling the private
 * beta activity's static refreshData on each refresh.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

public class PrivateBetaActivityRefreshListener implements EventListener {
    public final PrivateBetaActivity activity;

    public PrivateBetaActivityRefreshListener(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PrivateBetaActivity.refreshData(activity);
    }
}
