/*
 * Delivers a ResultRouter request's outcome on the thread of the given looper. A message whose
 * what is 0 is a success and passes msg.obj through. Any other what becomes an ErrorResult built
 * from that code and msg.obj as the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResultHandler extends Handler {
    public final ResultRouter host;
    public final ResultRouter.Request callback;

    public ResultHandler(ResultRouter.Request callback, Looper looper, ResultRouter host) {
        super(looper);
        this.callback = callback;
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The callback is fetched through Request's static accessor each time a message is
            // handled.
            ResultRouter.Request.getCallback(callback).onSuccess(msg.obj);
        } else {
            // For non-zero codes msg.obj must be a String or null, otherwise the cast fails.
            ResultRouter.Request.getCallback(callback).onError(new ErrorResult(msg.what, (String)msg.obj, null));
        }
    }
}
