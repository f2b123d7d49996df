/*
 * Wraps an OkHttp ResponseBody so that reads through source() pass through ProgressSource, which
 * reports download progress for one URL. The callback is fetched once in the constructor through
 * ListenerInterceptor.takeListener. contentLength and contentType come straight from the wrapped
 * body. On each read, ProgressSource first checks the callback's cancel flag, then reads from the
 * wrapped source. It keeps a running byte count and calls the callback with bytes read, total
 * length, percent, and whether the count has reached the total.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装响应体，回调文件下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    public static final String TAG = "ProgressResponseBody";
    /**
     * 实际的待包装响应体
     **/
    public ResponseBody responseBody;
    /**
     * 进度回调接口
     **/
    public ImageLoadCallback listener;
    /**
     * 包装完成的BufferedSource
     **/
    public BufferedSource bufferedSource;
    public String url ;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.url = url ;
        listener = ListenerInterceptor.takeListener(url);
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built once and reused. This keeps one ProgressSource and its
        // running bytesRead across every call to source().
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }


    private class ProgressSource extends ForwardingSource {
        public long bytesRead = 0;
        public int lastPercent ;

        public ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // If the wrapped body reports -1 for an unknown length, the percent below comes out as
            // 0 or negative. It is not a 0 to 100 value in that case.
            long contentLength = responseBody.contentLength();

            long bytesReadThisTime = 0 ;
            IOException ioException = null ;
            try {
                // On cancel nothing is read. An IOException is raised only if the body is not yet
                // complete, so a cancel after the last byte ends as end of stream.
                boolean result = listener != null && listener.isCanceled() ;
                if (!result) {
                    bytesReadThisTime = super.read(sink, byteCount);
                } else {
                    if(bytesRead!=contentLength) ioException = new IOException("cancled by user") ;
                    else bytesReadThisTime = -1 ;
                }
            } catch (IOException io){
                ioException = io;
            }

            // bytesRead does not yet include this read, so the percent lags one chunk. With a
            // total of 1000, 500 bytes read before, and 300 read now, it reports 50 rather than
            // 80.
            int percent = (int) (100f * (bytesRead) / (float) contentLength);

            // A zero count means a cancel raised an exception, or the delegate threw, or the
            // delegate returned 0 bytes. The callback gets a GlideException wrapping any
            // IOException, and that IOException is then rethrown to the reader.
            if(bytesReadThisTime==0){
                if(listener !=null) {
                    GlideException exception = null ;
                    if(ioException!=null) {
                        exception = new GlideException(ioException.getMessage(),ioException) ;
                    } else {
                        exception = new GlideException("");
                    }

                    if (bytesRead != contentLength) {
                        listener.onSuccess(url, bytesRead, contentLength, percent, bytesRead == contentLength, exception);
                    } else {
                        listener.onFailure(url, bytesRead, contentLength, percent, bytesRead == contentLength, null);
                    }
                }
                if(ioException!=null) throw ioException;
            }else if(bytesReadThisTime ==-1) {
                Log.d(TAG, "download progress is " + percent);
                if(listener !=null) listener.onFailure(url, bytesRead, contentLength, percent, bytesRead == contentLength, null);
            }else {
                // Only a positive read adds to the running count, and each such chunk triggers one
                // callback.
                bytesRead += bytesReadThisTime;
                Log.d(TAG, "download progress is " + percent);
                if(listener !=null) listener.onFailure(url, bytesRead, contentLength, percent, bytesRead == contentLength, null);
            }

            lastPercent = percent ;

            return bytesReadThisTime;
        }

    }
}
