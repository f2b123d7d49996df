/*
 * When a result succeeds, runs the continuation to get the next task and attaches a
 * TaskCompletionListener2 built from this listener to that task. If the continuation throws or
 * returns null, callback is failed with that exception.
 */
package unnamed;

public final class ContinuationSuccessListener implements SuccessListener {
  public final TaskImpl outer;
  public final Continuation continuation;
  public final TaskImpl callback;

  public ContinuationSuccessListener(TaskImpl outer, Continuation continuation, TaskImpl callback) {
    this.outer = outer;
    this.continuation = continuation;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    TaskResult2 nextTask;
    try {
      nextTask = continuation.then(result);
    } catch (Exception e) {
      callback.setException(e);
      return;
    }

    if (nextTask == null) {
      callback.setException(new NullPointerException("SuccessContinuation returned null"));
      return;
    }

    nextTask.addListener(new TaskCompletionListener2(this));
  }
}
