/*
 * Download callback that forwards progress to HonorAppManager.callback and shows toasts only when
 * showToast is set. On success it checks that the file is present and non-empty, saves its SHA-256
 * and MD5 under fileKey, and reports the file as downloaded. HonorAppManager.callback must be
 * non-null whenever these hooks fire.
 */
package unnamed;

import com.huawei.fans.R;

import java.io.File;

public final class HonorAppDownloadCallback extends FileCallback {
    public final File file;
    public final String fileKey;
    public final boolean showToast;
    /**
     * The last whole percent sent to the listener; onStart resends it.
     */
    public int progress = 0;

    public HonorAppDownloadCallback(String destFileDir, String destFileName, File file, String fileKey, boolean showToast) {
        super(destFileDir, destFileName);
        this.file = file;
        this.fileKey = fileKey;
        this.showToast = showToast;
    }

    @Override
    public void downloadProgress(DownloadProgress progress) {
        super.downloadProgress(progress);
        Logger5.Default.i("progress:" + this.progress);
        if (this.showToast) {
            // Float math gives a whole percent, so 512 of 2048 bytes yields 25; the listener hears
            // only when that percent changes, and only when showToast is set.
            int ratio = (int) ((((float) progress.currentSize) * 100.0f) / ((float) progress.totalSize));
            if (this.progress != ratio) {
                this.progress = ratio;
                HonorAppManager.callback.onProgress(ratio);
            }
        }
    }

    @Override
    public void onError(HttpResult<File> response) {
        super.onError(response);
        if (this.showToast) {
            ToastHelper.show(R.string.msg_download_failed);
        }
    }


    @Override
    public void onFinish() {
        // Reports 100 even when showToast is off, then clears the manager's stored download
        // request.
        HonorAppManager.callback.onProgress(100);
        super.onFinish();
        HonorAppManager.setDownloadRequest(null);
    }

    @Override
    public void onStart(HttpRequest4<File, ? extends HttpRequest4> request) {
        super.onStart(request);
        HonorAppManager.callback.onProgress(this.progress);
    }

    @Override
    public void onSuccess(HttpResult response) {
        // A missing or zero-length file counts as a failure, and nothing is saved.
        if (!this.file.exists() || this.file.length() <= 0) {
            if (this.showToast) {
                ToastHelper.show(R.string.msg_download_failed);
            }
            return;
        }
        String fileSha256 = HashUtils.getFileSha256(this.file);
        String fileMd5 = HashUtils.getFileMd5(this.file);
        HonorAppManager.saveHonorAppInfo(this.fileKey, fileSha256, fileMd5);
        HonorAppManager.callback.onDownloaded(this.fileKey, this.showToast);
        if (this.showToast) {
            ToastHelper.show(R.string.msg_download_success);
        }
    }

}
