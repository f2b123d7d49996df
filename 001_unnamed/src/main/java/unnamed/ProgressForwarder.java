/*
 * Relays progress for an UploadProgressRequestBody: if the body has a progress listener, it gets
 * uploadProgress directly; otherwise the body's static notifyProgress handles the event.
 */
package unnamed;

public class ProgressForwarder implements DownloadProgress.ProgressListener {
    public final UploadProgressRequestBody body;


    public ProgressForwarder(UploadProgressRequestBody body) {
        this.body = body;
    }


    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        //如果有请求进度回调监听
        if (UploadProgressRequestBody.getProgressListener(this.body) != null) {
            //直接通知请求进度回调
            UploadProgressRequestBody.getProgressListener(this.body).uploadProgress(downloadProgress);
        } else {
            UploadProgressRequestBody.notifyProgress(this.body, downloadProgress);
        }
    }


}
