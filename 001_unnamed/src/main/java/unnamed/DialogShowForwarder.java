/*
 * Relays a dialog's show event to the listener registered on a RenameFileDialog. It passes that
 * dialog object rather than the DialogInterface, and does nothing when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogShowForwarder implements DialogInterface.OnShowListener {
    public final RenameFileDialog owner;

    public DialogShowForwarder(RenameFileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (RenameFileDialog.getListener(owner) != null) {
            RenameFileDialog.getListener(owner).onShow(owner);
        }
    }
}
