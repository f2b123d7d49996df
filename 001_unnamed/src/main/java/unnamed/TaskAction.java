/*
 * Protectable action that runs the test case's runBare when protect is called, and lets any
 * Throwable reach the caller.
 */
package unnamed;

public class TaskAction implements Protectable {
    public final TestResult result;
    public final NamedTestCase task;

    public TaskAction(TestResult result, NamedTestCase task) {
        this.result = result;
        this.task = task;
    }

    @Override
    public void protect() throws Throwable {
        task.runBare();
    }
}
