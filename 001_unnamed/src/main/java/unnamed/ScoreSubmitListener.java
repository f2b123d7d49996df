/*
 * Dialog callback for PrivateBetaActivity: confirming reads the beta machine id and passes it to
 * the activity's loadPrivateBeta.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

public class ScoreSubmitListener extends BaseDialog.DialogCallback.DefaultCallback {

    public final PrivateBetaActivity activity;

    public ScoreSubmitListener(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        // The dialog argument is not used; the id is read again on each confirm.
        String betaMachineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        this.activity.loadPrivateBeta(betaMachineId);
    }

}
