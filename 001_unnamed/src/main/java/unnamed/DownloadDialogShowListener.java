package unnamed;

import android.content.DialogInterface;

/**
 * Forwards the show event to the DownloadDialog's callback, if one is set, passing the DownloadDialog.
 */
public class DownloadDialogShowListener implements DialogInterface.OnShowListener {
    public final DownloadDialog dialog;

    public DownloadDialogShowListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (DownloadDialog.listenerOf(dialog) != null) {
            DownloadDialog.listenerOf(dialog).onShow(dialog);
        }
    }
}
