/*
 * Handles the buttons of a download dialog. Confirming asks the download callback whether the
 * chosen mode should download and, if so, starts it for the activity. The other option passes the
 * dialog's file name back to the callback. Both paths close the dialog, and with a null callback
 * they only close it.
 */
package unnamed;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

public final class DownloadOptionListener extends BaseDialog.DialogCallback.DefaultCallback<DownloadDialog, String> {

    public final DownloadManager.Callback callback;
    public final DownLoadMode downloadMode;
    public final BaseActivity activity;

    public DownloadOptionListener(DownloadManager.Callback callback, DownLoadMode downloadMode, BaseActivity activity) {
        this.callback = callback;
        this.downloadMode = downloadMode;
        this.activity = activity;
    }

    @Override
    public void onSure(DownloadDialog dialog) {
        if (callback != null) {
            if (callback.shouldDownload(downloadMode)) {
                callback.startDownload(activity, downloadMode);
            }
        }
        // Runs whether or not a download was started.
        DialogUtils.closeDialog(dialog);
    }

    @Override
    public void onOtherOption(DownloadDialog dialog, String s, int position) {
        DialogUtils.closeDialog(dialog);
        if (callback != null) {
            callback.onFileNamed(dialog, activity, dialog.getFileName());
        }
    }

}
