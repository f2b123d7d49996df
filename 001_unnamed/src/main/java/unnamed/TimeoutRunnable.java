/*
 * Runs the owner's timed work on a fresh single thread and records a failure on the owner when the
 * work does not finish in time or throws.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeoutRunnable implements Runnable {
    public final TimeoutStatement owner;
    public final long timeout;

    public TimeoutRunnable(TimeoutStatement statement, long j) {
        this.owner = statement;
        this.timeout = j;
    }

    @Override // java.lang.Runnable
    public void run() {
        ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future<?> futureSubmit = executorServiceNewSingleThreadExecutor.submit(new TimedCallable(this));
        executorServiceNewSingleThreadExecutor.shutdown();
        try {
            // shutdown lets the submitted task keep running, so awaitTermination waits up to
            // timeout ms for it; when that time runs out, shutdownNow interrupts the thread.
            if (!executorServiceNewSingleThreadExecutor.awaitTermination(this.timeout, TimeUnit.MILLISECONDS)) {
                executorServiceNewSingleThreadExecutor.shutdownNow();
            }
            // A zero wait only collects an outcome that is already settled: a task still running
            // gives TimeoutException, reported with the timeout such as 100 ms, while an error
            // thrown by the task arrives wrapped in ExecutionException and goes to the general
            // branch.
            futureSubmit.get(0L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException unused) {
            this.owner.addFailure(new TimedOutException(this.timeout, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            this.owner.addFailure(e);
        }
    }
}
