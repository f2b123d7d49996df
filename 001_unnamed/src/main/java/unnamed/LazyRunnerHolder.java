/*
 * Builds the TestRunner on the first getRunner call using double-checked locking. The volatile
 * field lets later calls skip the lock, and the second check under the lock stops concurrent
 * callers from each calling createRunner.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LazyRunnerHolder extends TestRequest {
    public final Lock lock = new ReentrantLock();
    public volatile TestRunner runner;

    public abstract TestRunner createRunner();

    @Override
    public final TestRunner getRunner() {
        if (runner == null) {
            lock.lock();
            try {
                if (runner == null) {
                    runner = createRunner();
                }
            } finally {
                lock.unlock();
            }
        }
        return runner;
    }
}
