/*
 * Passes a task's result to the owner's listener through onSuccess. It holds the owner's lock
 * while it checks the listener for null and calls it; if there is no listener, nothing happens.
 */
package unnamed;

public final class TaskResultRunnable implements Runnable {

    public final CancellableListener owner;

    public final TaskResult2 task;

    public TaskResultRunnable(final CancellableListener owner, final TaskResult2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CancellableListener.getLock(owner)) {
            if (CancellableListener.getListener(owner) != null) {
                CancellableListener.getListener(owner).onSuccess(task.getResult());
            }
        }
    }
}
