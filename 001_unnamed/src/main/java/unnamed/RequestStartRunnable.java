/*
 * Starts a BaseRequestCall in order: onStart, then createCall, then enqueueAsync; a throw from
 * createCall goes to onError as a failure HttpResult and skips enqueueing.
 */
package unnamed;

public class RequestStartRunnable implements Runnable {
    private final BaseRequestCall task;

    public RequestStartRunnable(BaseRequestCall task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.mCallback.onStart(this.task.request);
        try {
            this.task.createCall();
        } catch (Throwable e) {
            this.task.mCallback.onError(HttpResult.failure(false, this.task.call, null, e));
            return;
        }
        this.task.enqueueAsync();
    }
}
