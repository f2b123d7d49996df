/*
 * Runnable that reports a failed HttpResult to the request's callback, calling onError and then
 * onFinish.
 */
package unnamed;

public class ErrorNotifier implements Runnable {
    public final CacheAwareRequest request;
    public final HttpResult response;

    public ErrorNotifier(CacheAwareRequest request, HttpResult response) {
        this.request = request;
        this.response = response;
    }

    @Override public void run() {
        request.mCallback.onError(response);
        request.mCallback.onFinish();
    }
}
