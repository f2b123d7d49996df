package unnamed;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class PrivateBetaListener3 implements EventListener {

    public final MyPrivateBetaActivity activity;

    public PrivateBetaListener3(MyPrivateBetaActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh reloads the list through the activity's static helper.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MyPrivateBetaActivity.refreshList(activity);
    }
}
