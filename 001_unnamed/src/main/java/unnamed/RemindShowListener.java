package unnamed;

import android.content.DialogInterface;

/**
 * Tells the RemindDialog's callback that the dialog is showing.
 */
public class RemindShowListener implements DialogInterface.OnShowListener {
    public final RemindDialog dialog;

    public RemindShowListener(RemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (dialog.mListener != null) {
            dialog.mListener.onShow(dialog);
        }
    }
}
