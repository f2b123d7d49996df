package unnamed;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

public class PrivateBetaClickListener2 implements EventListener {
    public final PrivateBetaActivity activity;

    public PrivateBetaClickListener2(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NotNullParam RefreshLayout refreshLayout) {
        // Every refresh reloads the held activity's data.
        PrivateBetaActivity.refreshData(activity);
    }
}
