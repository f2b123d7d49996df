/*
 * On confirm, fetches the beta machine id and submits the sign-up with it. The dialog is not
 * dismissed here, and the other callbacks keep their DefaultCallback behaviour.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

/**
 * 确认报名专测的弹窗中，点击确认按钮的回调。
 */
public class PrivateBetaBaoMingSureListener extends BaseDialog.DialogCallback.DefaultCallback {

    public final PrivateBetaBaoMingActivity activity;

    public PrivateBetaBaoMingSureListener(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        String extra = MachineIdHelper.BetaHelper.getBetaMachineId();
        PrivateBetaBaoMingActivity.submitSignUpFrom(activity, extra);
    }
}
