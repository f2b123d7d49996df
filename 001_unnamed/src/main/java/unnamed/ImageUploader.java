/*
 * Uploads one image, picked by content Uri, as a hand-built multipart/form-data request and
 * reports progress and outcome to an UploadListener. upload first hashes the file stream with
 * SHA-256 and adds the hash to the URL as a filehash parameter. It then hands an UploadRequestBody
 * and an UploadCallback to the request builder. The body streams the part header, the file bytes
 * and the closing boundary. The callback sets matching multipart headers at start and turns the
 * server's status code into success or failure calls. The boundary string appears in both nested
 * classes, and the two copies must stay equal.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.activity.publish.base.UriItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class ImageUploader {

    /**
     * 上传图片
     */
    public static <T> void upload(UriItem uriItem, Activity activity, UploadListener<UploadUrlInfo> callback) {
        String url = new StringBuilder(UrlConfig.getUrl("upload")).toString();
        Logger5.i("url------>" + url);
        callback.onUploadStep("上传到服务器-----上传附件------>");
        // The body computes its total length once, here, from the item's reported file size, so
        // the file must not change between this point and the write.
        UploadRequestBody uploadRequestBody = new UploadRequestBody(uriItem, activity.getContentResolver());
        // Width and height are passed as 0, so onUploadSuccess receives 0, 0 for every upload made
        // through this method.
        UploadCallback<UploadUrlInfo> uploadCallback = new UploadCallback<UploadUrlInfo>(UploadUrlInfo.class,
            0, 0, callback);
        try {

            // The hash is read from its own stream over the same Uri; the body opens a separate
            // stream later, when the request is written.
            String fileHash =
                HashUtils.getStreamSha256(HwFansApplication.getContext()
                    .getContentResolver()
                    .openInputStream(uriItem.getUriMode().getUri()));

            url = RequestSigner.appendParam(url, "filehash", fileHash);

        } catch (FileNotFoundException e) {
            // Without the file the upload ends here: the listener gets a failure and no request is
            // sent.
            callback.onUploadFailed(false, true, false, e, "附件校验------>");
            return;
        }

        ((PostRequestBuilder) ((PostRequestBuilder) HttpRequest2.delete(url).upRequestBody(uploadRequestBody)).tag(uriItem))
            .execute(uploadCallback);

    }

    /**
     * Writes a single form field named file: a boundary line, the part headers, a blank line, the
     * raw file bytes and then the closing boundary.
     */
    private static class UploadRequestBody extends RequestBody {

        public long totalLength;
        public final UriItem uriItem;
        public final ContentResolver contentResolver;
        public final String BOUNDARY = "******";
        public final String dashPrefix = "--";
        public final String END = "\r\n";

        public UploadRequestBody(UriItem uriItem, ContentResolver contentResolver) {
            this.uriItem = uriItem;
            this.contentResolver = contentResolver;
            // contentLength must equal what writeTo emits. For example, the footer is
            // \r\n--******--\r\n, which is 14 bytes, and the header's first boundary line adds 10
            // bytes before its two header lines and blank line.
            this.totalLength = header().getBytes().length + uriItem.getUriMode().getFileSize() + footer().getBytes().length;
        }

        private String footer() {
            StringBuffer footerSb = new StringBuffer();
            footerSb.append(END).append(dashPrefix).append(BOUNDARY).append(dashPrefix).append(END);
            return footerSb.toString();
        }

        private String header() {
            String fileName = uriItem.getUriMode().getFileName();

            StringBuffer headerSb = new StringBuffer();
            headerSb.append(dashPrefix).append(BOUNDARY).append(END);
            headerSb.append(
                "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + END);
            // The part is always labelled image/jpeg, whatever the file's actual format.
            headerSb.append("Content-Type: image/jpeg" + END);
            headerSb.append(END);
            return headerSb.toString();
        }

        @Override
        public long contentLength() throws IOException {
            return totalLength;
        }

        @Override
        public MediaType contentType() {
            // This boundary must match the one used in header, footer and UploadCallback.onStart.
            return MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            InputStream in = null;
            try {
                byte[] header = header().getBytes("UTF-8");
                sink.write(header);
                Uri uri = uriItem != null && uriItem.getUriMode() != null ? uriItem.getUriMode().getUri() : null;
                if (uri != null) {
                    in = contentResolver.openInputStream(uri);
                    // Copies the file in 1024-byte chunks, so it is never held in memory whole;
                    // read returns -1 at the end of the stream.
                    byte[] data = new byte[1024];
                    int length;
                    while ((length = in.read(data, 0, data.length)) != -1) {
                        sink.write(data, 0, length);
                    }
                    byte[] footer = footer().getBytes("UTF-8");
                    sink.write(footer);

                    in.close();
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }

        }
    }

    /**
     * Passes HTTP callbacks on to an UploadListener and carries width and height through to the
     * success call.
     */
    public static class UploadCallback<T> extends TypedCallback<T> {
        public final String BOUNDARY = "******";
        public final int width;
        public final int height;

        public UploadListener<T> callback;

        public UploadCallback(Type type, int width, int height, UploadListener<T> callback) {
            super(type);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        public UploadCallback(Class<T> type, int width, int height, UploadListener<T> callback) {
            super(type);
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public T convertResponse(Response response) throws Throwable {
            T t = super.convertResponse(response);
            return t;
        }

        @Override
        public void onError(HttpResult<T> result) {
            Throwable exception = result.getException();
            String reason = exception != null ? result.getException().getMessage() : null;
            callback.onUploadStep("上传到服务器-----失败------>" + "reason:" + reason);
            super.onError(result);
            // These flags differ from those on the hash-failure path in upload and on the
            // status-failure path in onSuccess, so the listener can tell the three cases apart.
            callback.onUploadFailed(true, false, false, result.getException(),
                result.getException() != null ? result.getException().getMessage() : null);
        }

        @Override
        public void onStart(HttpRequest4<T, ? extends HttpRequest4> request) {
            super.onStart(request);
            // Runs before the request is sent, so these headers go out with it; the Content-Type
            // repeats the body's boundary.
            request.getHeaders().put("Connection", "Keep-Alive");
            request.getHeaders().put("Charset", "UTF-8");
            request.getHeaders().put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        }

        @Override
        public void onSuccess(HttpResult<T> result) {

            T response = result.body();
            // Only BaseStateInfo bodies are examined; a body of any other type produces no
            // listener call at all.
            if (response instanceof BaseStateInfo) {
                BaseStateInfo baseStateInfo = (BaseStateInfo) response;
                int code = baseStateInfo.getResult();
                String msg = baseStateInfo.getResultmsg();
                // A result code of 0 means success. Any other code is reported as a failure with
                // the server's result message and no exception.
                if (code == 0) {
                    callback.onUploadStep("上传到服务器-----成功------>");
                    callback.onUploadSuccess(response, width, height);
                } else {
                    callback.onUploadStep("上传到服务器-----失败（状态）------>" + "reason:" + JsonUtils.toJson(response));
                    callback.onUploadFailed(true, false, true, null, msg);
                }
            }
        }

    }
}
