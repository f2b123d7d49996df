/*
 * Runnable that hands a finished response to the task's callback, calling onSuccess before
 * onFinish.
 */
package unnamed;

public class RequestTaskSuccessNotifier implements Runnable {
    public final RequestTask task;
    public final HttpResult response;

    public RequestTaskSuccessNotifier(RequestTask task, HttpResult response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.mCallback.onSuccess(response);
        task.mCallback.onFinish();
    }
}
