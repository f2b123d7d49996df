/*
 * Confirm callback that reads the beta machine id from MachineIdHelper.BetaHelper and passes it,
 * with the stored content, to the activity's static submitFromActivity. The dialog passed in is
 * not dismissed here.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

public class PrivateBetaConfirmListener extends BaseDialog.DialogCallback.DefaultCallback {

    public final PrivateBetaXieyiActivity activity;
    public final String content;

    public PrivateBetaConfirmListener(PrivateBetaXieyiActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSure(final Dialog dialog) {
        String jiqiId = MachineIdHelper.BetaHelper.getBetaMachineId();
        PrivateBetaXieyiActivity.submitFromActivity(activity, content, jiqiId);
    }
}
