package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the outcome of HttpRequest2's plain calls to its current callback, on the main thread.
 */
public class ResponseHandler extends Handler {

    private final HttpRequest2 request;

    public ResponseHandler(HttpRequest2 request) {
        super(Looper.getMainLooper());
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        StringResponseCallback callback = HttpRequest2.getCallback(request);
        if (callback == null) {
            return;
        }
        if (msg.what == HttpMethod.RESULT_SUCCESS) {
            callback.onResponse((String) msg.obj);
        } else if (msg.what == HttpMethod.RESULT_FAILED) {
            callback.onError((Exception) msg.obj);
        }
    }
}
