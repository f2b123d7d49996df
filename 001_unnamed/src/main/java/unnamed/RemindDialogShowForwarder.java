/*
 * Relays a dialog's show event to the listener registered on the RemindDialog, passing that
 * RemindDialog instead of the DialogInterface, and does nothing when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

public class RemindDialogShowForwarder implements DialogInterface.OnShowListener {
    public final RemindDialog dialog;

    public RemindDialogShowForwarder(RemindDialog remindDialog) {
        super();
        this.dialog = remindDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (RemindDialog.getListener(this.dialog) != null) {
            RemindDialog.getListener(this.dialog).onShow(this.dialog);
        }
    }
}
