package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a cache mode does with one request: which cache entry it reads, how it runs the call, and
 * how the results reach the callback.
 */
public interface CachePolicy<T> {

    void onSuccess(HttpResult<T> success);

    void onError(HttpResult<T> error);

    /**
     * Gives the policy a first look at a raw response; true means it has delivered the result
     * itself.
     */
    boolean handleResponse(Call call, Response response);

    CacheEntity<T> getCache();

    Call createCall() throws Throwable;

    HttpResult<T> executeSync(CacheEntity<T> cacheEntity);

    void start(CacheEntity<T> cacheEntity, ResponseCallback6<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
