/*
 * Runnable step that, when run, calls AbstractGroupRunner.runChildren with the runner and error
 * handler given at construction.
 */
package unnamed;

public class TaskAction2 extends ThrowingRunnable3 {
    public final ErrorHandler task;
    public final AbstractGroupRunner runner;

    public TaskAction2(final AbstractGroupRunner runner, final ErrorHandler task) {
        this.runner = runner;
        this.task = task;
    }

    @Override
    public void run() {
        AbstractGroupRunner.runChildren(this.runner, this.task);
    }
}
