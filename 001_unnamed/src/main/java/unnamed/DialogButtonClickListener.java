package unnamed;

import android.view.View;

/**
 * The two buttons of a RenameFileDialog: cancel and OK go to the dialog's callback; without a callback either
 * button just closes the dialog.
 */
public class DialogButtonClickListener implements View.OnClickListener {
    public final RenameFileDialog dialog;

    public DialogButtonClickListener(RenameFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialog.DialogCallback listener = RenameFileDialog.getListener(dialog);
        if (listener == null) {
            dialog.dismiss();
        } else if (v == RenameFileDialog.getCancelButton(dialog)) {
            listener.onCancle(dialog);
        } else if (v == RenameFileDialog.getOkButton(dialog)) {
            listener.onSure(dialog);
        }
    }
}
