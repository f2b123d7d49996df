/*
 * Relays a completed Task4 to a CompletionCallback on a chosen Executor, but only when the task
 * succeeded and a listener is still set. The listener is checked under the instance's lock.
 * Delivery itself is handed to an ExecutorCompletionRunnable built from this object and the task.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorCompletionListener<TResult> implements CompletionSource<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    public CompletionCallback<? super TResult> listener;

    public ExecutorCompletionListener(Executor executor, CompletionCallback<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Static accessor that exposes a given instance's lock object.
     */
    public static Object getLock(ExecutorCompletionListener completionListener) {
        return completionListener.lock;
    }

    public static CompletionCallback getListener(ExecutorCompletionListener completionListener) {
        return completionListener.listener;
    }

    @Override
    public void onComplete(final Task4<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new ExecutorCompletionRunnable(this, task));
    }

}
