/*
 * Hands a finished task to an OnCompleteListener on a given Executor by queuing a ResultNotifier2,
 * unless the listener is null; the shared lock guards that check.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorCompletionListener2<TResult> implements CompletionSource<TResult> {

  public final Object lock = new Object();
  public final Executor executor;
  /**
   * Not final, so code holding the lock can set it to null to stop later notifications.
   */
  public OnCompleteListener<TResult> listener;

  public ExecutorCompletionListener2(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public static Object getLock(ExecutorCompletionListener2 completionListener) {
    return completionListener.lock;
  }

  public static OnCompleteListener getListener(ExecutorCompletionListener2 completionListener) {
    return completionListener.listener;
  }

  @Override
  public void addOnCompleteListener(Task4<TResult> task) {
    // The null check runs under the lock so it sees a clear made under the same lock.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    // Runs after the lock is released, so the lock is not held during the executor call.
    executor.execute(new ResultNotifier2<TResult>(this, task));
  }

}
