package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the outcome of a request run in the background and hands it to its policy: a timeout
 * is retried as often as the request allows, 403/404/5xx count as errors, any other response is
 * converted, cached and delivered as a success.
 */
public class EnqueueCallback implements Callback {

    private final BaseRequestCall requestCall;

    public EnqueueCallback(BaseRequestCall requestCall) {
        this.requestCall = requestCall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (e instanceof SocketTimeoutException && requestCall.retryCount < requestCall.request.getRetryCount()) {
            requestCall.retryCount++;
            requestCall.call = requestCall.request.createCall();
            if (requestCall.canceled) {
                requestCall.call.cancel();
            } else {
                requestCall.call.enqueue(this);
                return;
            }
        }
        requestCall.onError(HttpResult.failure(false, call, null, e));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        int code = response.code();
        if (code == 403 || code == 404 || code >= 500) {
            requestCall.onError(HttpResult.failure(false, call, response, ErrorFactory.unknownError()));
            return;
        }
        if (requestCall.handleResponse(call, response)) {
            return;
        }
        try {
            Object body = requestCall.request.getConverter().convertResponse(response);
            BaseRequestCall.saveCacheFor(requestCall, response.headers(), body);
            requestCall.onSuccess(HttpResult.success(false, body, call, response));
        } catch (Throwable t) {
            response.close();
            requestCall.onError(HttpResult.failure(false, call, response, t));
        }
    }
}
