/*
 * Failure callback that holds two tasks. On each reported failure it hands the exception to
 * failureTarget through setException.
 */
package unnamed;

public final class ForwardingFailureListener implements FailureCallback {
    public final TaskImpl successTarget;
    public final TaskImpl failureTarget;


    public ForwardingFailureListener(TaskImpl successTarget, TaskImpl failureTarget) {
        this.successTarget = successTarget;
        this.failureTarget = failureTarget;
    }

    @Override
    public final void onFailure(Exception e) {
        this.failureTarget.setException(e);
    }
}
