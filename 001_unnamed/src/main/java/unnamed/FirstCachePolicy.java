package unnamed;

/**
 * FIRST_CACHE_THEN_REQUEST: a cached copy is delivered at once (onCacheSuccess), then the network
 * answer follows (onSuccess or onError). Run on the calling thread, the cached copy is the answer
 * when there is one.
 */
public class FirstCachePolicy<T> extends BaseRequestCall<T> {

    public FirstCachePolicy(HttpRequest4<T, ? extends HttpRequest4> request) {
        super(request);
    }

    @Override
    public void onSuccess(HttpResult<T> success) {
        runOnUiThread(new SuccessDispatcher(this, success));
    }

    @Override
    public void onError(HttpResult<T> error) {
        runOnUiThread(new CallbackErrorRunnable(this, error));
    }

    @Override
    public HttpResult<T> executeSync(CacheEntity<T> cacheEntity) {
        try {
            createCall();
        } catch (Throwable e) {
            return HttpResult.failure(false, call, null, e);
        }
        if (cacheEntity != null) {
            return HttpResult.success(true, cacheEntity.getData(), call, null);
        }
        return executeWithRetry();
    }

    @Override
    public void start(CacheEntity<T> cacheEntity, ResponseCallback6<T> callback) {
        mCallback = callback;
        runOnUiThread(new AsyncRequestTask(this, cacheEntity));
    }
}
