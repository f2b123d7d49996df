/*
 * When run, delivers a cached HttpResult to the request's callback, calling onCacheSuccess with
 * the result first and onFinish after it.
 */
package unnamed;

public class CacheSuccessRunnable implements Runnable {
    public final BaseRequestCall request;
    public final HttpResult cacheResult;

    public CacheSuccessRunnable(BaseRequestCall request, HttpResult cacheResult) {
        this.request = request;
        this.cacheResult = cacheResult;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        this.request.mCallback.onCacheSuccess(this.cacheResult);
        this.request.mCallback.onFinish();
    }
}
