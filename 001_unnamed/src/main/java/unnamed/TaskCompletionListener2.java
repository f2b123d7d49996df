/*
 * Forwards a finished task to the owner's callback as success, cancellation or failure. Success is
 * checked first, and anything neither successful nor canceled is reported as a failure with the
 * task's exception.
 */
package unnamed;

public final class TaskCompletionListener2 implements TaskCallback2 {
    public final ContinuationSuccessListener owner;

    public TaskCompletionListener2(ContinuationSuccessListener continuationSuccessListener) {
        this.owner = continuationSuccessListener;
    }

    @Override
    public final void onComplete(TaskResult2 task) {
        if (task.isSuccessful()) {
            this.owner.callback.onSuccess(task.getResult());
        } else if (task.isCanceled()) {
            this.owner.callback.onCanceled();
        } else {
            this.owner.callback.onFailure(task.getException());
        }
    }
}
