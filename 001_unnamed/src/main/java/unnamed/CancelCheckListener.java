/*
 * When the dialog is cancelled with its agree checkbox ticked, the choice is recorded through
 * HonorAppManager.markUnRemindAgain. An unticked box records nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelCheckListener implements DialogInterface.OnCancelListener {
    public final HonorAgreeDialog dialog;

    public CancelCheckListener(HonorAgreeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (HonorAgreeDialog.getAgreeCheckBox(this.dialog).isChecked()) {
            HonorAppManager.markUnRemindAgain();
        }
    }
}
