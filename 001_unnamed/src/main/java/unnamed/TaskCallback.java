/*
 * Receives the start, completion, failure and finish notices for a Test task.
 */
package unnamed;

public interface TaskCallback {
   void onStart(Test task);

   void onComplete(Test task, EmptyMessageAssertionError exception);

   void onFailure(Test task, Throwable exception);

   void onFinish(Test task);
}
