/*
 * Dialog callback: when the user confirms, it reads the beta machine id and passes it, along with
 * the held activity, to the static sign-up edit entry point.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

public class LoginForEditCallback extends BaseDialog.DialogCallback.DefaultCallback {

    public final PrivateBetaBaoMingActivity activity;

    public LoginForEditCallback(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        final String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        PrivateBetaBaoMingActivity.editSignUpFrom(activity, machineId);
    }

}
