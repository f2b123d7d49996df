package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;

/**
 * After the machine-id consent on the sign-up edit screen: sends the edited sign-up.
 */
public class SubmitLoginCallback extends BaseDialog.DialogCallback.DefaultCallback {
    public final PrivateBetaBaoMingEditActivity activity;

    public SubmitLoginCallback(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        PrivateBetaBaoMingEditActivity.submitWithToken(activity, MachineIdHelper.BetaHelper.getBetaMachineId());
    }
}
