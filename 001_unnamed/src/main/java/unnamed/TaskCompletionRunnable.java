/*
 * Delivers a task result to its owner's continuation while holding the owner's lock, so the null
 * check and the callback are atomic with respect to other code that holds that lock.
 */
package unnamed;

public final class TaskCompletionRunnable implements Runnable {
    public final TaskCompletionListener owner;
    public final TaskResult2 result;

    public TaskCompletionRunnable(TaskCompletionListener taskCompletionListener, TaskResult2 taskResult2) {
        this.owner = taskCompletionListener;
        this.result = taskResult2;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.continuation != null) {
                this.owner.continuation.onComplete(this.result);
            }
        }
    }
}
