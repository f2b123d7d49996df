/*
 * On onSure, reads the beta machine id and passes it, with the activity, to
 * PrivateBetaBaoMingActivity.checkSignUpFrom. Other dialog events keep DefaultCallback's behavior.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

public class PrivateBetaDialogCallback extends BaseDialog.DialogCallback.DefaultCallback {

    public final PrivateBetaBaoMingActivity activity;

    public PrivateBetaDialogCallback(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        PrivateBetaBaoMingActivity.checkSignUpFrom(activity, machineId);
    }
}
