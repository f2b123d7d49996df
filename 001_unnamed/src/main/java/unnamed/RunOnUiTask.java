/*
 * Request call that falls back to cached data when the network fails and posts each outcome to the
 * UI thread. executeSync creates the call, runs it with retries, and on failure returns the given
 * cache's data as a success. onError does the same with the cachedResult field. start stores the
 * callback before posting the start runnable.
 */
package unnamed;

/**
 * 有回调的 异步 Task
 */
public class RunOnUiTask<T> extends BaseRequestCall<T> {

    public RunOnUiTask(HttpRequest4<T, ? extends HttpRequest4> request) {
        super(request);
    }

    @Override
    public HttpResult<T> executeSync(final CacheEntity<T> cache) {
        try {
            createCall();
        } catch (Throwable e) {
            // If creating the call throws, the failure is returned at once, with no retry and no
            // cache fallback.
            return HttpResult.failure(false, call, null, e);
        }
        final HttpResult<T> result = executeWithRetry();
        if (result.isSuccessful()) {
            return result;
        } else {
            //请求网络失败后，读取缓存
            if (cache != null) {
                // The cached data is wrapped in a success result that keeps the failed request's
                // call and raw response.
                return HttpResult.success(true, cache.getData(), call, result.getRawResponse());
            } else {
                return result;
            }
        }
    }

    @Override
    public void onError(HttpResult<T> result) {
        // Reads the cachedResult field, not a cache passed in, so which data is used depends on
        // that field at the time of the error.
        CacheEntity<T> cache = cachedResult;
        if (cache != null) {
            HttpResult<T> res = HttpResult.success(true, cache.getData(), result.getCall(), result.getRawResponse());
            runOnUiThread(new CacheSuccessRunnable(this, res));
        } else {
            runOnUiThread(new CallbackErrorRunnable(this, result));
        }
    }

    @Override
    public void onSuccess(HttpResult<T> result) {
        runOnUiThread(new SuccessDispatcher(this, result));
    }

    @Override
    public void start(CacheEntity<T> cache, final ResponseCallback6<T> callback) {
        this.mCallback = callback;
        runOnUiThread(new RequestStartRunnable(this));
    }
}
