/*
 * Runs a Callable and passes its outcome to a TaskCompletionSource. The return value goes to
 * setResult, and any Exception thrown goes to setException instead.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Runnable {

    public final ListenableFutureHolder future;
    public final TaskCompletionSource settableFuture;
    public final Callable callable;

    public CallableTask2(ListenableFutureHolder future, TaskCompletionSource settableFuture, Callable callable) {
        this.future = future;
        this.settableFuture = settableFuture;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            settableFuture.setResult(callable.call());
        } catch (Exception e) {
            settableFuture.setException(e);
        }
    }
}
