package unnamed;

/**
 * Hands upload progress to the request's callback, on the UI thread.
 */
public class ProgressRunnable implements Runnable {

    private final UploadProgressRequestBody body;
    private final DownloadProgress progress;

    public ProgressRunnable(UploadProgressRequestBody body, DownloadProgress progress) {
        this.body = body;
        this.progress = progress;
    }

    @Override
    public void run() {
        ResponseCallback6 callback = UploadProgressRequestBody.getCallback(body);
        if (callback != null) {
            callback.uploadProgress(progress);
        }
    }
}
