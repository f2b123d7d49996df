package unnamed;

import android.content.DialogInterface;

/**
 * A menu dialog cancelled with back or a touch outside tells its callback, as its cancel button
 * does.
 */
public class MenuDialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseMenuAdapter dialog;

    public MenuDialogCancelListener(BaseMenuAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.mCallback != null) {
            dialog.mCallback.onCancle(dialog);
        }
    }
}
