/*
 * Dialog button handler that calls the agreement listener's onAgree on any click, whatever button
 * index arrives, and does nothing when built with a null listener.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog.AgreementListener listener;
    public final PrivacyDialog privacyDialog;

    public DialogClickListener(PrivacyDialog privacyDialog, PrivacyDialog.AgreementListener agreeCallback) {
        this.privacyDialog = privacyDialog;
        this.listener = agreeCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PrivacyDialog.AgreementListener agreeCallback = this.listener;
        if (agreeCallback != null) {
            agreeCallback.onAgree();
        }
    }
}
