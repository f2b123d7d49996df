/*
 * Runnable that delivers a result to the task's callback, calling onSuccess and then onFinish in
 * that order on whatever thread runs it.
 */
package unnamed;

public class SuccessDispatcher implements Runnable {
    public final HttpResult response;
    public final BaseRequestCall task;

    public SuccessDispatcher(BaseRequestCall task, HttpResult response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.mCallback.onSuccess(response);
        task.mCallback.onFinish();
    }
}
