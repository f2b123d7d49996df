/*
 * FileCallback that reports download progress as a whole percentage for one DownLoadMode and
 * passes a finished, existing file to DownloadManager.
 */
package unnamed;

import com.huawei.fans.utils.donwload.DownLoadMode;

import java.io.File;

public final class DownloadCallback extends FileCallback {
    public int percent = 0;
    public final DownLoadMode downloadMode;

    public DownloadCallback(String destDirPath, String fileName, DownLoadMode downloadMode) {
        super(destDirPath, fileName);
        this.downloadMode = downloadMode;
    }

    /**
     * The percent is truncated, not rounded: a fraction of 0.257 gives 25.7 and then 25.
     */
    @Override
    public void downloadProgress(DownloadProgress progress) {
        super.downloadProgress(progress);
        //直接乘100,得到百分比
        this.percent = (int) (progress.fraction * 100.0F);
        //传入百分比
        DownloadManager.updateProgress(downloadMode, percent);
    }

    @Override
    public void onSuccess(HttpResult<File> response) {
        // Success reports 100 first, even when the body is null or missing and no file is handled.
        this.percent = 100;
        DownloadManager.updateProgress(downloadMode, percent);
        File body = response.body();
        if (body != null && body.exists()) {
            DownloadManager.handleDownloadedFile(body);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onError(HttpResult<File> response) {
        // Failure resets the reported progress to 0 before the parent handles the error.
        DownloadManager.updateProgress(downloadMode, 0);
        super.onError(response);
    }
}
