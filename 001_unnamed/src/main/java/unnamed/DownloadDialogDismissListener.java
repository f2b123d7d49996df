package unnamed;

import android.content.DialogInterface;

/**
 * Tells the DownloadDialog's callback that the dialog closed.
 */
public class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadDialog dialog;

    public DownloadDialogDismissListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (DownloadDialog.listenerOf(dialog) != null) {
            DownloadDialog.listenerOf(dialog).onDismiss(dialog);
        }
    }
}
