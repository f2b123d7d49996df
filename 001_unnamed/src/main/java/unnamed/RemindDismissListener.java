package unnamed;

import android.content.DialogInterface;

/**
 * Tells the RemindDialog's callback that the dialog closed.
 */
public class RemindDismissListener implements DialogInterface.OnDismissListener {
    public final RemindDialog dialog;

    public RemindDismissListener(RemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (dialog.mListener != null) {
            dialog.mListener.onDismiss(dialog);
        }
    }
}
