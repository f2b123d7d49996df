/*
 * A request call that first creates the underlying call. It returns a cached result when a cache
 * entry is given, and otherwise executes with retry. Success and error callbacks are posted to the
 * UI thread.
 */
package unnamed;

public class RequestTask<T> extends BaseRequestCall<T> {
    public RequestTask(HttpRequest4<T, ? extends HttpRequest4> request) {
        super(request);
    }

    @Override
    public HttpResult<T> executeSync(CacheEntity<T> cacheEntity) {
        HttpResult cachedResult;
        try {
            createCall();
        } catch (Throwable th) {
            // A failure to create the call comes back as a failed result instead of an exception,
            // carrying the call field as it stands.
            return HttpResult.failure(false, this.call, null, th);
        }
        if (cacheEntity != null) {
            cachedResult = HttpResult.success(true, cacheEntity.getData(), this.call, null);
        } else {
            cachedResult = null;
        }
        // Falls back to the network only when no cached value is available
        return cachedResult == null ? executeWithRetry() : cachedResult;
    }

    @Override
    public void onError(HttpResult<T> response2) {
        runOnUiThread(new CallbackErrorRunnable(this, response2));
    }

    @Override
    public void onSuccess(HttpResult<T> response2) {
        runOnUiThread(new RequestTaskSuccessNotifier(this, response2));
    }

    @Override
    public void start(CacheEntity<T> cacheEntity, ResponseCallback6<T> callback) {
        this.mCallback = callback;
        runOnUiThread(new CacheFetchRunnable(this, cacheEntity));
    }
}
