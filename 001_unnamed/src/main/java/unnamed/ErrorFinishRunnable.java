/*
 * When run, reports a failed HTTP result to the cache policy's callback, calling onError with the
 * stored result and then onFinish.
 */
package unnamed;

public class ErrorFinishRunnable implements Runnable {
    public final FirstCachePolicy cachePolicy;
    public final HttpResult error;


    public ErrorFinishRunnable(FirstCachePolicy cachePolicy, HttpResult error) {
        this.cachePolicy = cachePolicy;
        this.error = error;
    }

    @Override
    public void run() {
        cachePolicy.mCallback.onError(error);
        cachePolicy.mCallback.onFinish();
    }
}
