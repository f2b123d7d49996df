package unnamed;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final AgreementDialog dialog;

    public ToggleClickListener(AgreementDialog agreementDialog) {
        this.dialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        // One listener serves several views and picks the action by view identity.
        if (view == AgreementDialog.getAgreeButton(dialog)) {
            if (AgreementDialog.getConfirmListener(dialog) != null) {
                AgreementDialog.getConfirmListener(dialog).onClick(view);
            }
        } else if (view == AgreementDialog.getCloseButton(dialog) || view == AgreementDialog.getRemindAgainView(dialog)) {
            // The box is read before dismissal; checked means the prompt is marked not to show
            // again.
            if (AgreementDialog.getAgreeCheckBox(dialog).isChecked()) {
                RemindSettings.markUnRemindAgain();
            }
            DialogUtils.dismissDialog(dialog, true);
        } else if (view == AgreementDialog.getAgreeCheckBox(dialog)) {
            boolean isChecked = !AgreementDialog.getAgreeCheckBox(dialog).isChecked();
            AgreementDialog.getAgreeCheckBox(dialog).setChecked(isChecked);
        }
    }
}
