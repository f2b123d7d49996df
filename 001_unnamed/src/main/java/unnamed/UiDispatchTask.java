package unnamed;

/**
 * NO_CACHE: every request goes to the network; results are delivered on the UI thread.
 */
public class UiDispatchTask<T> extends BaseRequestCall<T> {

    public UiDispatchTask(HttpRequest4<T, ? extends HttpRequest4> request) {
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
        return executeWithRetry();
    }

    @Override
    public void start(CacheEntity<T> cacheEntity, ResponseCallback6<T> callback) {
        mCallback = callback;
        runOnUiThread(new RequestStartRunnable(this));
    }
}
