package unnamed;

public class SuccessDispatcher implements Runnable {
    public final Response2 response;
    public final RunOnUiTask task;

    public SuccessDispatcher(RunOnUiTask task, Response2 response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // onFinish runs only after onSuccess returns normally; if onSuccess throws, onFinish is
        // skipped.
        task.mCallback.onSuccess(response);
        task.mCallback.onFinish();
    }
}
