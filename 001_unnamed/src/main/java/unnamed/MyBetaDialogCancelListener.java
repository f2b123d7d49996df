/*
 * Dialog button listener that dismisses the dialog it is attached to, for whatever button index
 * arrives as which.
 */
package unnamed;

import android.content.DialogInterface;

public class MyBetaDialogCancelListener implements DialogInterface.OnClickListener {
    public final DismissDialogOwner owner;

    public MyBetaDialogCancelListener(DismissDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
