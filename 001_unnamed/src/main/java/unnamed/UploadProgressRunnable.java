/*
 * Delivers one progress value to the callback that UploadProgressRequestBody.getCallback returns
 * for the request body; if no callback is set, the update is dropped.
 */
package unnamed;

public class UploadProgressRunnable implements Runnable {
    private final DownloadProgress progress;
    private final UploadProgressRequestBody requestBody;

    public UploadProgressRunnable(UploadProgressRequestBody requestBody, DownloadProgress progress) {
        this.requestBody = requestBody;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (UploadProgressRequestBody.getCallback(this.requestBody) != null) {
            UploadProgressRequestBody.getCallback(this.requestBody).uploadProgress(this.progress);
        }
    }
}
