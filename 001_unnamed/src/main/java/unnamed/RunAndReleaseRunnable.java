/*
 * Runs a task and then releases the worker it was given.
 */
package unnamed;

public class RunAndReleaseRunnable implements Runnable {
    public final TaskScheduler.Worker releaser;
    public final Runnable task;

    public RunAndReleaseRunnable(TaskScheduler.Worker releaser, Runnable task) {
        this.releaser = releaser;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The finally block releases the worker even when the task throws, and the exception
            // still propagates after the release.
            task.run();
        } finally {
            releaser.release();
        }
    }
}
