/*
 * Runnable that delivers a stored HTTP result to the request's callback by calling onSuccess with
 * it and then onFinish. If onSuccess throws, onFinish is skipped.
 */
package unnamed;

public class DeliverSuccessTask implements Runnable {
    public final CacheAwareRequest request;
    public final HttpResult mResponse;

    public DeliverSuccessTask(CacheAwareRequest cacheAwareRequest, HttpResult response) {
        this.request = cacheAwareRequest;
        this.mResponse = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.request.mCallback.onSuccess(this.mResponse);
        this.request.mCallback.onFinish();
    }
}
