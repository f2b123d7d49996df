package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the agreement dialog closes it and counts as a rejection.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final PrivacyDialog privacyDialog;
    public final PrivacyDialog.AgreementListener listener;

    public DialogKeyListener(PrivacyDialog privacyDialog, PrivacyDialog.AgreementListener listener) {
        this.privacyDialog = privacyDialog;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && PrivacyDialog.getDialog(privacyDialog) != null
                && PrivacyDialog.getDialog(privacyDialog).isShowing()) {
            dialogInterface.dismiss();
            if (listener != null) {
                listener.onReject();
            }
        }
        return false;
    }
}
