package unnamed;

public class ProgressForwarder implements DownloadProgress.ProgressListener {
    public final UploadProgressRequestBody.ProgressListener owner;


    public ProgressForwarder(UploadProgressRequestBody.ProgressListener listener) {
        this.owner = listener;
    }


    /**
     * A listener set on the body gets progress directly. Otherwise it goes through notifyProgress,
     * so it is never dropped.
     */
    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        //如果有请求进度回调监听
        if (UploadProgressRequestBody.getProgressListener(this.owner.body) != null) {
            //直接通知请求进度回调
            UploadProgressRequestBody.getProgressListener(this.owner.body).uploadProgress(downloadProgress);
        } else {
            UploadProgressRequestBody.notifyProgress(this.owner.body, downloadProgress);
        }
    }


}
