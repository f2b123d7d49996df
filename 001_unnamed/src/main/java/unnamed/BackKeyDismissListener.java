/*
 * Dismisses the dialog on a back key and reports a decline to the stored consent callback, but
 * only while the helper still has a dialog that is showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按返回键 对话弹框dismiss监听
 */
public class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final PrivacyDialogHelper helper;
    public final PrivacyDialogHelper.ConsentCallback listener;

    public BackKeyDismissListener(PrivacyDialogHelper helper, PrivacyDialogHelper.ConsentCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    /**
     * The key action is not checked. isShowing limits the decline to a dialog still visible.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && PrivacyDialogHelper.getDialog(this.helper) != null
                && PrivacyDialogHelper.getDialog(this.helper).isShowing()) {
            dialogInterface.dismiss();
            PrivacyDialogHelper.ConsentCallback current = this.listener;
            // With no listener, the dialog is still dismissed but nobody is told of the decline.
            if (current != null) {
                current.onDeclined();
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }

}
