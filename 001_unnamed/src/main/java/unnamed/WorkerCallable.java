/*
 * Callable body of a task. It marks the task started and runs doInBackground at background
 * priority. On any error it marks the task failed and rethrows. In every case it passes the
 * result, null on failure, to finish.
 */
package unnamed;

import android.os.Binder;

public class WorkerCallable extends Task2.Worker {
    public final Task2 task;

    public WorkerCallable(Task2 task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        task.started.set(true);
        Object result = null;

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            result = task.doInBackground(mParams);
            Binder.flushPendingCommands();
        } catch (Throwable e) {
            task.failed.set(true);
            throw e;
        } finally {
            task.finish(result);
        }
        return result;
    }
}
