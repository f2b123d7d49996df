/*
 * On run, passes the stored response to the dispatch task's callback. onFinish comes after
 * onSuccess and is skipped if onSuccess throws.
 */
package unnamed;

/**
 * 通知回调请求成功并结束
 */
public class SuccessNotifier implements Runnable {

    public SuccessNotifier(final UiDispatchTask dispatchTask,
                           final HttpResult response) {
        this.dispatchTask = dispatchTask;
        this.response = response;
    }

    @Override
    public void run() {
        dispatchTask.mCallback.onSuccess(response);
        dispatchTask.mCallback.onFinish();
    }

    public final UiDispatchTask dispatchTask;
    public final HttpResult response;
}
