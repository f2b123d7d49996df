/*
 * Runs each test of the suite on its own thread and blocks execute until signal has been called
 * once per test, as counted by testCount.
 */
package unnamed;

/**
 * Runs every test in its own thread and waits until all of them have finished.
 */
public class BlockingTestRunner extends TestCaseSuite {
    /**
     * Calls to signal seen in the current run; execute zeroes it before starting so an earlier run
     * cannot satisfy the wait.
     */
    public volatile int count;

    public BlockingTestRunner() {
        super();
    }

    public BlockingTestRunner(Class<? extends NamedTestCase> theClass) {
        super(theClass);
    }

    public BlockingTestRunner(String name) {
        super(name);
    }

    public BlockingTestRunner(Class<? extends NamedTestCase> theClass, String name) {
        super(theClass, name);
    }

    public synchronized void signal() {
        count++;
        notifyAll();
    }

    /**
     * Loops on wait to re-check the count after every wakeup; an interrupt ends the wait even if
     * fewer signals have arrived.
     */
    public synchronized void await() {
        while (count < testCount()) {
            try {
                wait();
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    @Override
    public void execute(TestResult result) {
        count = 0;
        super.execute(result);
        await();
    }

    @Override
    public void runTest(Test test, TestResult result) {
        new ResultTaskThread(this, test, result).start();
    }
}
