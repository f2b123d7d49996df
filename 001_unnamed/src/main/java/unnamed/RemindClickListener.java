package unnamed;

import android.view.View;

/**
 * The two buttons of a RemindDialog: cancel and OK go to the dialog's callback, which closes the
 * dialog by default; without a callback either button just closes it.
 */
public class RemindClickListener implements View.OnClickListener {
    public final RemindDialog dialog;

    public RemindClickListener(RemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mListener == null) {
            dialog.dismiss();
        } else if (v == dialog.btnCancel) {
            dialog.mListener.onCancle(dialog);
        } else if (v == dialog.okButton) {
            dialog.mListener.onSure(dialog);
        }
    }
}
