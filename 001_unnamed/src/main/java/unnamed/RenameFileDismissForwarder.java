/*
 * Relays a dialog dismissal to the listener registered on RenameFileDialog and passes that
 * RenameFileDialog, not the DialogInterface received; it does nothing when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

public class RenameFileDismissForwarder implements DialogInterface.OnDismissListener {
    public final RenameFileDialog dialog;

    public RenameFileDismissForwarder(RenameFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (RenameFileDialog.getListener(dialog) != null) {
            RenameFileDialog.getListener(dialog).onDismiss(dialog);
        }
    }
}
