/*
 * Runnable that, when run, gets the callback held by its TaskCompletionSource and invokes it.
 */
package unnamed;

public class CallbackRunner implements Runnable {
    public final TaskCompletionSource source;

    public CallbackRunner(TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public void run() {
        TaskCompletionSource.getCallback(this.source).invoke();
    }
}
