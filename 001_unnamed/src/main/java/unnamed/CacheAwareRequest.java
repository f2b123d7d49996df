/*
 * Runs a request whose server may answer 304 Not Modified, and turns such answers into results
 * built from cached data. handleResponse covers the asynchronous path and uses the inherited
 * cachedResult. executeSync covers the blocking path and uses the cache entry passed in. Both
 * report a CacheError failure when a 304 arrives but no cached data exists. Callbacks and the
 * start notice are posted to the UI thread through runOnUiThread.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

public class CacheAwareRequest<T> extends BaseRequestCall<T>
{

    public CacheAwareRequest(HttpRequest4<T, ? extends HttpRequest4> request)
    {
        super(request);
    }

    @Override
    public boolean handleResponse(Call call, Response rawResponse)
    {
        // Returning true marks the response as handled here, whether the cache held data or not.
        // Any status other than 304 returns false and is left unhandled by this method.
        if (rawResponse.code() == 304)
        {
            if (cachedResult == null)
            {
                HttpResult result = HttpResult.failure(true, call, rawResponse, CacheError.notModifiedWithoutCache(request.getCacheKey()));
                runOnUiThread(new ErrorNotifier(this, result));
                return true;
            } else
            {
                HttpResult result = HttpResult.success(true, cachedResult.getData(), call, rawResponse);
                runOnUiThread(new CacheSuccessRunnable(this, result));
                return true;
            }
        } else
        {
            return false;
        }
    }

    @Override
    public void onError(HttpResult<T> httpresult)
    {
        runOnUiThread(new CallbackErrorRunnable(this, httpresult));
    }

    @Override
    public void onSuccess(HttpResult<T> httpresult)
    {
        runOnUiThread(new DeliverSuccessTask(this, httpresult));
    }

    @Override
    public HttpResult<T> executeSync(CacheEntity<T> cacheentity)
    {
        try
        {
            // If building the call throws, the failure comes back with a null raw response and no
            // network attempt is made.
            createCall();
        }
        catch (Throwable e)
        {
            return HttpResult.failure(false, call, null, e);
        }
        HttpResult<T> httpresult = executeWithRetry();
        // A successful 304 is swapped for the cached data and keeps the raw response. Any other
        // result, success or failure, passes through unchanged.
        if (httpresult.isSuccessful() && httpresult.code() == 304)
        {
            if (cacheentity == null)
            {
                return HttpResult.failure(true, call, httpresult.getRawResponse(), CacheError.notModifiedWithoutCache(request.getCacheKey()));
            } else
            {
                return HttpResult.success(true, cacheentity.getData(), call, httpresult.getRawResponse());
            }
        } else
        {
            return httpresult;
        }
    }

    @Override
    public void start(final CacheEntity<T> cacheEntity, final ResponseCallback6<T> callback)
    {
        // Only stores the callback and posts a start notice; cacheEntity is not used here.
        mCallback = callback;
        runOnUiThread(new RequestStartRunnable(this));
    }
}
