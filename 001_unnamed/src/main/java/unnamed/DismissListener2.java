package unnamed;

import android.content.DialogInterface;

public class DismissListener2 implements DialogInterface.OnDismissListener {
    public final RenameFileDialog dialog;

    public DismissListener2(RenameFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Passes the RenameFileDialog itself, not the raw interface, and only if a listener is
        // set.
        if (RenameFileDialog.getListener(dialog) != null) {
            RenameFileDialog.getListener(dialog).onDismiss(dialog);
        }
    }
}
