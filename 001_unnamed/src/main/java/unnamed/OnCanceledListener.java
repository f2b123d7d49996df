/*
 * Cancel listener that cancels the second task passed to its constructor each time onCanceled
 * fires; the first task is only stored.
 */
package unnamed;

public final class OnCanceledListener implements CancelListener {
    public final TaskImpl owner;
    public final TaskImpl target;

    public OnCanceledListener(TaskImpl taskImpl, TaskImpl taskImpl2) {
        owner = taskImpl;
        target = taskImpl2;
    }

    @Override // unnamed.CancelListener
    public final void onCanceled() {
        target.cancel();
    }
}
