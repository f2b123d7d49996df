package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class MyPrivateBetaLoadMoreSureListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final MyPrivateBetaActivity activity;
    public final String machineId;

    public MyPrivateBetaLoadMoreSureListener(MyPrivateBetaActivity activity, String machineId) {
        this.activity = activity;
        this.machineId = machineId;
    }

    /**
     * Confirming the dialog loads more data for the machine id fixed at construction.
     */
    @Override
    public void onSure(Dialog bd) {
        MyPrivateBetaActivity.loadMoreDataFor(activity, machineId);
    }
}
