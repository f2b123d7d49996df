package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;

public class PrivateBetaFragmentSureListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final PrivarteBetaFragment fragment;

    public PrivateBetaFragmentSureListener(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSure(Dialog dialog) {
        // Loads the private beta with the machine id from MachineIdHelper.BetaHelper; the dialog
        // argument is not used.
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        fragment.loadPrivateBeta(machineId);
    }
}
