package unnamed;

public class CacheSuccessRunnable implements Runnable {
    public final CacheAwareRequest request;
    public final Response cacheResult;

    public CacheSuccessRunnable(CacheAwareRequest request, Response cacheResult) {
        this.request = request;
        this.cacheResult = cacheResult;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Cache success is delivered before onFinish, so finish always comes last.
        this.request.mCallback.onCacheSuccess(this.cacheResult);
        this.request.mCallback.onFinish();
    }
}
