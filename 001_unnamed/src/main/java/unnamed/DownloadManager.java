package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

import java.io.File;

/**
 * Downloads the files that web pages and threads offer: asks the screen's callback for the storage permission,
 * then the user (the file's name and size, to rename or cancel), then fetches the file into the app's download
 * folder and reports the result.
 */
public class DownloadManager {
    public static Context appContext;

    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * What a screen decides about a download: the permission (a screen that has to ask keeps the mode and calls
     * {@link #download} again once granted) and what to do with the result.
     */
    public static class Callback {
        /**
         * Asks first: the download dialog shows the file's name and size; its OK downloads under the name shown,
         * Rename opens the rename dialog, Cancel saves nothing ({@link DownloadOptionListener}).
         */
        public void download(BaseActivity activity, DownLoadMode mode) {
            if (mode == null || !checkDownloadPermission(mode)) {
                return;
            }
            if (shouldDownload(mode)) {
                if (StringUtils.isEmpty(mode.getFileName())) {
                    mode.setFileName(URLUtil.guessFileName(mode.getUrl(), mode.getContentDisposition(), mode.getMimetype()));
                }
                DialogUtils.showDialog(DownloadDialog.createWithFile(activity, mode.getFileName(), mode.getContentLength(),
                        new DownloadOptionListener(this, mode, activity)));
            }
        }

        public boolean checkDownloadPermission(DownLoadMode mode) {
            return true;
        }

        public boolean shouldDownload(DownLoadMode mode) {
            return mode != null && !StringUtils.isEmpty(mode.getUrl());
        }

        public void startDownload(Activity activity, DownLoadMode mode) {
            File dir = getDownloadDir(activity);
            if (dir == null) {
                onDownloadResult(mode, false);
                return;
            }
            CircleApi.download(activity, mode.getUrl(), new DownloadCallback(dir.getPath(), mode.getFileName(), mode));
        }

        /** Rename on the download dialog: the rename dialog, whose OK and Cancel come back to it ({@link FileNameDialogListener}). */
        public void onFileNamed(DownloadDialog dialog, BaseActivity activity, String fileName) {
            DialogUtils.showDialog(RenameFileDialog.showFor(activity, fileName, new FileNameDialogListener(dialog, this)));
        }

        /** The new name goes on the download dialog and on the download that its OK starts; the dialog shows again. */
        public void onFileNameConfirmed(DownloadDialog dialog, String fileName) {
            dialog.setFileName(fileName);
            ((DownloadOptionListener) DownloadDialog.listenerOf(dialog)).downloadMode.setFileName(fileName);
            DialogUtils.showDialog(dialog);
        }

        public void onDownloadResult(DownLoadMode mode, boolean success) {
            finishDownload(mode, success);
        }
    }

    public static void startDownload(BaseActivity activity, DownLoadMode mode, Callback callback) {
        if (callback != null) {
            callback.download(activity, mode);
        }
    }

    public static void checkPermissionAndDownload(BaseActivity activity, DownLoadMode mode, Callback callback) {
        startDownload(activity, mode, callback);
    }

    public static void updateProgress(DownLoadMode mode, int percent) {
        if (mode != null) {
            mode.setProgress(percent);
        }
    }

    public static void handleDownloadedFile(File file) {
        Logger5.i("download done: " + file.getPath());
        ToastHelper.show(R.string.msg_download_success);
    }

    public static void finishDownload(DownLoadMode mode, boolean success) {
        ToastHelper.show(success ? R.string.msg_download_success : R.string.msg_download_failed);
    }

    /** The app's Download folder on external storage, else one in its files; null when neither can be made. */
    public static File getDownloadDir(Context context) {
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
