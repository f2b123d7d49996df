/*
 * Handles the rename-file dialog's buttons in a download flow. Cancelling shows the download
 * dialog again. Confirming closes the rename dialog and passes the download dialog and the entered
 * file name to the callback.
 */
package unnamed;

public final class FileNameDialogListener extends BaseDialog.DialogCallback.DefaultCallback<RenameFileDialog, String> {

    public final DownloadDialog mDialog;
    public final DownloadManager.Callback mCallback;

    public FileNameDialogListener(DownloadDialog dialog, DownloadManager.Callback callback) {
        mDialog = dialog;
        mCallback = callback;
    }

    @Override
    public void onCancle(RenameFileDialog dialog) {
        super.onCancle(dialog);
        //重命名弹窗若被取消，则弹出下载对话框
        DialogUtils.showDialog(mDialog);
    }

    @Override
    public void onSure(RenameFileDialog dialog) {
        DialogUtils.closeDialog(dialog);
        // With a null callback, confirming only closes the rename dialog.
        if (mCallback != null) {
            mCallback.onFileNameConfirmed(mDialog, dialog.getFileName());
        }
    }
}
