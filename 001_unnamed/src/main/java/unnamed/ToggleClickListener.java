/*
 * Handles clicks from several views of an agreement dialog, telling them apart by identity against
 * the dialog's own views.
 */
package unnamed;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final HonorAgreeDialog dialog;

    public ToggleClickListener(HonorAgreeDialog agreementDialog) {
        this.dialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        if (view == HonorAgreeDialog.getAgreeButton(dialog)) {
            // With no confirm listener, the agree click does nothing.
            if (HonorAgreeDialog.getConfirmListener(dialog) != null) {
                HonorAgreeDialog.getConfirmListener(dialog).onClick(view);
            }
        } else if (view == HonorAgreeDialog.getCloseButton(dialog) || view == HonorAgreeDialog.getRemindAgainView(dialog)) {
            // Closing with the box checked records that the reminder should not appear again, then
            // the dialog is dismissed.
            if (HonorAgreeDialog.getAgreeCheckBox(dialog).isChecked()) {
                HonorAppManager.markUnRemindAgain();
            }
            DialogUtils.dismissDialog(dialog, true);
        } else if (view == HonorAgreeDialog.getAgreeCheckBox(dialog)) {
            // The box is set to the opposite of its current state.
            boolean isChecked = !HonorAgreeDialog.getAgreeCheckBox(dialog).isChecked();
            HonorAgreeDialog.getAgreeCheckBox(dialog).setChecked(isChecked);
        }
    }
}
