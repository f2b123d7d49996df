/*
 * OkHttp request body that wraps another body and reports upload progress. writeTo puts a
 * CountingSink in front of the network sink, buffers it, and lets the wrapped body write through
 * it. Each write adds its byte count to a DownloadProgress whose total is this body's length, and
 * hands a ProgressForwarder for this body to DownloadProgress.addBytes. postProgress passes a
 * ProgressRunnable to RequestSigner.runOnUiThread.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadProgressRequestBody<T> extends RequestBody {
    public ResponseCallback6<T> mCallback;
    public RequestBody requestBody;
    public ProgressListener progressListener;

    public interface ProgressListener {
        void uploadProgress(DownloadProgress downloadProgress);
    }

    /** Counts the written bytes and reports them as upload progress. */
    final class CountingSink extends ForwardingSink {
        public DownloadProgress progress = new DownloadProgress();

        public CountingSink(Sink delegate) {
            super(delegate);
            // The total is read once, when the sink is made, so it is -1 if the wrapped body's
            // length is unknown or could not be read.
            this.progress.totalSize = UploadProgressRequestBody.this.contentLength();
        }

        @Override // okio.ForwardingSink, okio.Sink
        public void write(Buffer source, long byteCount) throws IOException {
            // Forwarding comes first, so progress counts only bytes that the delegate accepted
            // without throwing.
            super.write(source, byteCount);
            DownloadProgress.addBytes(this.progress, byteCount, new ProgressForwarder(UploadProgressRequestBody.this));
        }
    }

    public static ProgressListener getProgressListener(UploadProgressRequestBody uploadProgressRequestBody) {
        return uploadProgressRequestBody.progressListener;
    }

    public static ResponseCallback6 getCallback(UploadProgressRequestBody uploadProgressRequestBody) {
        return uploadProgressRequestBody.mCallback;
    }

    public UploadProgressRequestBody(RequestBody requestBody2, ResponseCallback6<T> responseCallback) {
        this.requestBody = requestBody2;
        this.mCallback = responseCallback;
    }

    public void setProgressListener(ProgressListener progressListener2) {
        this.progressListener = progressListener2;
    }

    @Override // okhttp3.RequestBody
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override // okhttp3.RequestBody
    public long contentLength() {
        try {
            return this.requestBody.contentLength();
        } catch (IOException e) {
            Logger5.error(e);
            // OkHttp treats -1 as an unknown length.
            return -1;
        }
    }

    @Override // okhttp3.RequestBody
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        this.requestBody.writeTo(bufferedSink);
        // The flush is needed because the wrapped body writes into the buffer, and bytes left
        // there would never reach the counting sink or the network.
        bufferedSink.flush();
    }

    private void postProgress(DownloadProgress downloadProgress) {
        RequestSigner.runOnUiThread(new ProgressRunnable(this, downloadProgress));
    }

    /**
     * Public static bridge that lets other classes reach the private postProgress.
     */
    public static void notifyProgress(UploadProgressRequestBody uploadProgressRequestBody, DownloadProgress downloadProgress) {
        uploadProgressRequestBody.postProgress(downloadProgress);
    }
}
