/*
 * Runs one request for a FirstCachePolicy: it reports the start, creates the call, reports any
 * cached data as an early success, then starts the asynchronous request.
 */
package unnamed;

/**
 * 异步执行请求,并在有缓存时先回调缓存结果
 */
public class AsyncRequestTask implements Runnable {
    public final FirstCachePolicy policy;
    public final CacheEntity cache;

    public AsyncRequestTask(FirstCachePolicy policy, CacheEntity cache) {
        this.policy = policy;
        this.cache = cache;
    }

    @Override
    public void run() {
        this.policy.mCallback.onStart(this.policy.request);
        try {
            //创建Call对象
            this.policy.createCall();
        } catch (Throwable e) {
            // If the call cannot be created, the error is reported and the method returns, so
            // neither the cache callback nor enqueueAsync runs.
            HttpResult result = HttpResult.failure(false, this.policy.call, null, e);
            this.policy.mCallback.onError(result);
            return;
        }
        //如果Cache不为null,回调成功
        if (cache != null) {
            HttpResult result = HttpResult.success(true, cache.getData(), this.policy.call, null);
            this.policy.mCallback.onCacheSuccess(result);
        }
        this.policy.enqueueAsync();
    }
}
