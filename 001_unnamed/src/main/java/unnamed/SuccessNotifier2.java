package unnamed;

public class SuccessNotifier2 implements Runnable {
    public final RequestTask task;
    public final HttpResult response;

    public SuccessNotifier2(RequestTask task, HttpResult response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // onSuccess always runs before onFinish.
        task.mCallback.onSuccess(response);
        task.mCallback.onFinish();
    }
}
