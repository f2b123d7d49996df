/*
 * Hands a failed HttpResult to the owning request's callback, calling onError and then onFinish,
 * in that order, on whatever thread runs it.
 */
package unnamed;

public class CallbackErrorRunnable implements Runnable {
    private final BaseRequestCall owner;
    private final HttpResult response;

    public CallbackErrorRunnable(BaseRequestCall owner, HttpResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        //  请求错误回调
        owner.mCallback.onError(response);
        owner.mCallback.onFinish();
    }
}
