package unnamed;

import android.view.View;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

/**
 * The full beta screen's header link: the list goes back to its first page.
 */
public class PrivateBetaActivityHeaderListener implements View.OnClickListener {
    public final PrivateBetaActivity activity;

    public PrivateBetaActivityHeaderListener(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PrivateBetaActivity.getListView(activity) != null) {
            PrivateBetaActivity.getListView(activity).setSelection(0);
        }
        PrivateBetaActivity.refreshData(activity);
    }
}
