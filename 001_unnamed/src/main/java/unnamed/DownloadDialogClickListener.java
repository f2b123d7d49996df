package unnamed;

import android.view.View;

/**
 * The buttons of a DownloadDialog: cancel and OK go to the dialog's callback, rename to its other option with
 * the file name; without a callback any button just closes the dialog.
 */
public class DownloadDialogClickListener implements View.OnClickListener {
    public final DownloadDialog dialog;

    public DownloadDialogClickListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialog.DialogCallback listener = DownloadDialog.listenerOf(dialog);
        if (listener == null) {
            dialog.dismiss();
        } else if (v == DownloadDialog.cancelButtonOf(dialog)) {
            listener.onCancle(dialog);
        } else if (v == DownloadDialog.okButtonOf(dialog)) {
            listener.onSure(dialog);
        } else if (v == DownloadDialog.renameButtonOf(dialog)) {
            listener.onOtherOption(dialog, DownloadDialog.fileNameOf(dialog), 0);
        }
    }
}
