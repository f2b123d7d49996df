package unnamed;

import java.util.concurrent.Executor;

public final class CancellableListener<TResult> implements TaskListener<TResult> {
    public final Object lock = new Object();
    public Executor executor;
    public SuccessListener<TResult> listener;

    public CancellableListener(Executor executor, SuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    public static Object getLock(CancellableListener owner) {
        return owner.lock;
    }

    public static SuccessListener getListener(CancellableListener owner) {
        return owner.listener;
    }

    @Override
    public final void cancel() {
        // Clearing the listener under the lock makes the change visible to code synchronizing on
        // getLock. A runnable already handed to the executor is not withdrawn.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(TaskResult2<TResult> task) {
        // Failed or cancelled tasks are dropped here. Only successful results reach the executor.
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }
        executor.execute(new TaskResultRunnable(this, task));
    }
}
