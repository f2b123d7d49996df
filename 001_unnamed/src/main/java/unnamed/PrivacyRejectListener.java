package unnamed;

import android.content.DialogInterface;

public class PrivacyRejectListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog.AgreementListener listener;
    public final PrivacyDialog privacyDialog;

    public PrivacyRejectListener(PrivacyDialog privacyDialog, PrivacyDialog.AgreementListener listener) {
        this.privacyDialog = privacyDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any click, whatever button or dialog, counts as a rejection, and it is dropped when no
        // listener is set.
        if (listener != null) {
            listener.onReject();
        }
    }
}
