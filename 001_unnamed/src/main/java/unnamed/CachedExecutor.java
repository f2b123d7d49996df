/*
 * Runs posted tasks on a cached thread pool; finished() shuts the pool down and blocks until every
 * submitted task has completed.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CachedExecutor implements TaskCallback3 {
    public final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void post(Runnable task) {
        this.executor.submit(task);
    }

    @Override
    public void finished() {
        try {
            this.executor.shutdown();
            // Long.MAX_VALUE nanoseconds is roughly 292 years, so this waits until the pool drains
            // or the thread is interrupted.
            this.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace(System.err);
        }

    }
}
