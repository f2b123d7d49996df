/*
 * Runs one UiDispatchTask: it reports the request's start to the callback, builds the call, then
 * enqueues it asynchronously.
 */
package unnamed;

public class RequestRunnable implements Runnable {
    public final UiDispatchTask task;

    public RequestRunnable(final UiDispatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.mCallback.onStart(task.request);

        try {
            task.createCall();
        } catch (final Throwable e) {
            final HttpResult errorResult = HttpResult.failure(false, task.rawCall,
                    null, e);
            task.mCallback.onError(errorResult);
            // If building the call throws, the callback receives a failure result wrapping the
            // error, and nothing is enqueued.
            return;
        }

        task.enqueueAsync();
    }
}
