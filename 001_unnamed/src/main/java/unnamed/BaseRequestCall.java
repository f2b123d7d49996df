/*
 * Base implementation of CachePolicy that owns one OkHttp Call for an HttpRequest4 and reads and
 * writes ObjectCache entries under the request's cache key. It runs that call either
 * synchronously, retrying on timeouts, or asynchronously through EnqueueCallback. createCall must
 * run before enqueueAsync or executeWithRetry, since both use the call field it sets, and it may
 * run only once per instance. The canceled flag is shared across threads: cancel sets it and stops
 * the current call, and createCall and the retry path both check it, so a call created after
 * cancellation is stopped at once.
 */
package unnamed;

import android.graphics.Bitmap;

import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * 请求的执行/失败/取消/缓存逻辑的基类,子类可以定义更复杂的请求执行方式
 */
public abstract class BaseRequestCall<T> implements CachePolicy<T> {
    public HttpRequest4<T, ? extends HttpRequest4> request;
    /**
     * Holds the last cache lookup; getCache sets it to null when the entry is missing or expired,
     * or lacks data or headers.
     */
    public CacheEntity<T> cachedResult;
    public ResponseCallback6<T> mCallback;
    public Call call;

    /**
     * Volatile, so a cancel from another thread is seen by createCall and the retry path without
     * locking.
     */
    public volatile boolean canceled;
    public boolean executed;

    /**
     * Counts the timeout retries already made; executeWithRetry compares it with the request's own
     * retry limit.
     */
    public volatile int         retryCount = 0;

    public BaseRequestCall(HttpRequest4<T, ? extends HttpRequest4> request) {
        this.request = request;
    }

    // 供异步回调写入缓存
    public static void saveCacheFor(BaseRequestCall requestCall, Headers headers, Object body) {
        requestCall.saveCache(headers, body);
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return call != null && call.isCanceled();
        }
    }

    @Override
    public CacheEntity<T> getCache() {
        // When no key was set, the key is built from the base URL plus the URL parameters, so it
        // depends on both.
        if (request.getCacheKey() == null) {
            request.setCacheKey(RequestSigner.buildUrlWithParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        // A missing cache mode is stored as NO_CACHE, which skips the lookup below.
        if (request.getCacheMode() == null) {
            request.setCacheMode(CacheMode.NO_CACHE);
        }
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            //noinspection unchecked
            cachedResult = (CacheEntity<T>) ObjectCache.getInstance().get(request.getCacheKey());
            CacheHelper.prepareCache(request, cachedResult, cacheMode);
            // When checkExpire reports the entry as out of date for this mode and cache time, it
            // is flagged expired, and the check below then drops it.
            if (cachedResult != null && cachedResult.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cachedResult.setExpire(true);
            }
        }

        // Only a complete, unexpired entry with both data and headers is returned; every other
        // case yields null.
        if (cachedResult == null || cachedResult.isExpired() || cachedResult.getData() == null || cachedResult.getHeaders() == null) {
            cachedResult = null;
        }

        return cachedResult;
    }

    @Override
    public synchronized Call createCall() throws Throwable {
        // Setting executed under the lock makes a second call on the same instance fail instead of
        // creating another OkHttp call.
        if (executed) throw ErrorFactory.illegalState("Already executed!");
        executed = true;
        call = request.createCall();
        // Covers a cancel that came before the call existed, because cancel only stops call when
        // it is non-null.
        if (canceled) call.cancel();
        return call;
    }

    public void runOnUiThread(Runnable runnable) {
        HttpRequest2.getInstance().getMainHandler().post(runnable);
    }

    private void saveCache(Headers headers, T body) {
        // Nothing is stored under NO_CACHE, and Bitmap bodies are never cached.
        if (request.getCacheMode() == CacheMode.NO_CACHE) return;
        if (body instanceof Bitmap) return;

        CacheEntity<T> entity = CacheHelper.buildEntity(headers, body, request.getCacheMode(), request.getCacheKey());
        // A null entry from buildEntity removes any stored value for the key, so an uncacheable
        // response also clears an older one.
        if (entity == null) {
            ObjectCache.getInstance().remove(request.getCacheKey());
        } else {
            ObjectCache.getInstance().store(request.getCacheKey(), entity);
        }
    }

    public void enqueueAsync() {
        call.enqueue(new EnqueueCallback(this));
    }

    public HttpResult<T> executeWithRetry() {
        try {
            Response response = call.execute();
            int code = response.code();
            // Only codes below 500 other than 403 and 404 are converted and cached; for example
            // 200 passes, while 403, 404 or 503 give a failure result that still carries the raw
            // response.
            if (code != 403 && code != 404 && code < 500) {
                T data;
                try {
                    data = request.getConverter().convertResponse(response);
                } catch (Throwable t) {
                    // Closes the response before rethrowing so a conversion error does not leave
                    // the body open; the outer catch then turns the error into a failure result.
                    response.close();
                    throw t;
                }
                saveCache(response.headers(), data);
                HttpResult<T> success = HttpResult.success(false, data, call, response);
                response.close();
                return success;
            }
            return HttpResult.failure(false, call, response, ErrorFactory.unknownError());
        } catch (Throwable e) {
            // 超时后按请求配置的次数重试
            if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                // Each retry needs a fresh Call because an OkHttp Call can run only once; with a
                // retry limit of 2, at most three attempts are made.
                retryCount++;
                call = request.createCall();
                // If the request was cancelled in the meantime, the new call is cancelled and the
                // timeout is returned as a failure instead of retrying.
                if (canceled) {
                    call.cancel();
                } else {
                    return executeWithRetry();
                }
            }
            return HttpResult.failure(false, call, null, e);
        }
    }

    /**
     * 该方法返回了false,也就是说不处理
     */
    @Override
    public boolean handleResponse(Call call, Response response) {
        return false;
    }
}
