/*
 * Task listener that, when a finished task reports cancellation, posts a CancelTask built from
 * itself to the given executor; cancel() clears the callback under the shared lock, and static
 * accessors expose that lock and callback to other code.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CancelAwareListener<TResult> implements TaskListener<TResult> {
    public final Object lock = new Object();
    public CancelListener listener;
    public Executor executor;

    public CancelAwareListener(Executor executor, CancelListener cancelListener) {
        this.listener = cancelListener;
        this.executor = executor;
    }

    public static Object getLock(CancelAwareListener cancelAwareListener) {
        return cancelAwareListener.lock;
    }

    public static CancelListener getListener(CancelAwareListener cancelAwareListener) {
        return cancelAwareListener.listener;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(TaskResult2<TResult> task) {
        // Completions that were not canceled are ignored.
        if (task.isCanceled()) {
            this.executor.execute(new CancelTask(this));
        }
    }
}
