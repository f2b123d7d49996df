/*
 * On every refresh from any layout, calls the activity's static refreshList with the stored
 * activity and ignores which layout fired.
 */
package unnamed;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class MyPrivateBetaRefreshListener implements EventListener {

    public final MyPrivateBetaActivity activity;

    public MyPrivateBetaRefreshListener(MyPrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MyPrivateBetaActivity.refreshList(activity);
    }
}
