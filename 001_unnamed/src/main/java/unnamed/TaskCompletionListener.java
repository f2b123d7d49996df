/*
 * TaskListener that hands each completed task, together with itself, to its executor as a
 * TaskCompletionRunnable; cancel clears the stored continuation while holding lock.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements TaskListener<TResult> {
    public final Object lock = new Object();
    public Executor executor;
    public TaskCallback2<TResult> continuation;

    public TaskCompletionListener(Executor executor, TaskCallback2<TResult> continuation) {
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final void onComplete(TaskResult2<TResult> task) {
        // The runnable runs on the given executor, not on the thread that completed the task.
        executor.execute(new TaskCompletionRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            continuation = null;
        }
    }
}
