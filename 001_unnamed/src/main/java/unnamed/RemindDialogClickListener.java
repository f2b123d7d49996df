package unnamed;

import android.view.View;

/**
 * Buttons of the "download the club app" reminder: agreeing records that the user knows and
 * closes it, closing honours the "don't remind again" box, the box toggles.
 */
public class RemindDialogClickListener implements View.OnClickListener {

    public final LoadInstallRemindDialog dialog;

    public RemindDialogClickListener(LoadInstallRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == LoadInstallRemindDialog.getAgreeButton(dialog)) {
            HonorAppManager.markUserKnown();
            DialogUtils.dismissDialog(dialog, true);
        } else if (view == LoadInstallRemindDialog.getCloseButton(dialog)) {
            if (LoadInstallRemindDialog.getUnremindCheckBox(dialog).isChecked()) {
                HonorAppManager.markUnRemindAgain();
            }
            DialogUtils.dismissDialog(dialog, true);
        } else if (view == LoadInstallRemindDialog.getUnremindCheckBox(dialog)) {
            LoadInstallRemindDialog.getUnremindCheckBox(dialog)
                    .setChecked(!LoadInstallRemindDialog.getUnremindCheckBox(dialog).isChecked());
        }
    }
}
