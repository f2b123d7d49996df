/*
 * Receives upload progress for an OkHttp call, copies it into the dispatcher's shared
 * downloadProgress object and dispatches that object.
 */
package unnamed;

import okhttp3.Call;

public class UploadProgressListener implements UploadProgressRequestBody.ProgressListener {
    public final Call call;
    public final EventDispatcher dispatcher;
    public UploadProgressListener(EventDispatcher dispatcher, Call call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }
    @Override
    public void uploadProgress(DownloadProgress progress) {
        // Once the call is canceled, later progress updates are ignored.
        if (call.isCanceled()) {
            return;
        }
        // any status other than 2 stops the upload
        if (dispatcher.downloadProgress.status != 2) {
            call.cancel();
            return;
        }
        dispatcher.downloadProgress.copyProgressFrom(progress);
        EventDispatcher.dispatchProgress(dispatcher, dispatcher.downloadProgress);
    }
};
