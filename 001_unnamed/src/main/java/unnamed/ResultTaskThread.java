/*
 * Runs one test against its result object on its own thread. The finally block signals the runner
 * even when the test throws, so a runner waiting on it is released.
 */
package unnamed;

/**
 * 结果任务线程
 */
public class ResultTaskThread extends Thread {

    public ResultTaskThread(BlockingTestRunner runner, JTa t, OTa r) {
        _test = t;
        _result = r;
        _runner = runner;
    }

    @Override
    public void run() {
        try {
            _test.a(_result);
        } finally {
            _runner.signal();
        }
    }

    public final JTa _test;
    public final OTa _result;
    public final BlockingTestRunner _runner;
}
