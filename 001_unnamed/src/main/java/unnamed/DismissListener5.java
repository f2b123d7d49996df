/*
 * On dismissal, casts the dialog to CommentOperationDialog and calls its register method, so any
 * other dialog type throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener5 implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((CommentOperationDialog)dialog).register();
    }
    
}
