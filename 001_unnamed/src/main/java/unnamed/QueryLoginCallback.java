package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;

/**
 * After the machine-id consent on the sign-up edit screen: loads the sign-up to edit.
 */
public class QueryLoginCallback extends BaseDialog.DialogCallback.DefaultCallback {
    public final PrivateBetaBaoMingEditActivity activity;

    public QueryLoginCallback(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        PrivateBetaBaoMingEditActivity.queryWithToken(activity, MachineIdHelper.BetaHelper.getBetaMachineId());
    }
}
