package unnamed;

import android.os.Handler;

/**
 * Turns a FontProvider result into success or failure calls on the callback, each delivered
 * through the given handler.
 */
public final class ResultCallbackAdapter implements ThreadWorker.ResultCallback<FontProvider.Result> {

    public final CallbackHolders.Callback callback;
    public final Handler handler;

    public ResultCallbackAdapter(CallbackHolders.Callback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onResult(FontProvider.Result result) {
        // A null result is reported as failure code 1.
        if (result == null) {
            callback.callbackFailAsync(1, handler);
            return;
        }
        // A code of 0 delivers the data. Any other code is passed through unchanged as the failure
        // reason.
        if (result.mResult == 0) {
            callback.callbackSuccessAsync(result.data, handler);
        } else {
            callback.callbackFailAsync(result.mResult, handler);
        }
    }
}
