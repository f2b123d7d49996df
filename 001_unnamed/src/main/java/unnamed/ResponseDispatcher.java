package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the outcome of one of HttpRequest2's plain calls to its handler: the body text on
 * success, the exception on failure.
 */
public final class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    public static void dispatchFailure(Handler handler, Exception e) {
        handler.sendMessage(Message.obtain(handler, HttpMethod.RESULT_FAILED, e));
    }

    /** Reads the body here, on the calling (network) thread. */
    public static void dispatchResponse(Handler handler, Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            handler.sendMessage(Message.obtain(handler, HttpMethod.RESULT_SUCCESS, body));
        } catch (IOException e) {
            dispatchFailure(handler, e);
        } finally {
            response.close();
        }
    }
}
