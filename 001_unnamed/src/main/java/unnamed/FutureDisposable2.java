/*
 * Ties a wrapped Runnable to the Future that runs it. That Future is held in an atomic reference
 * that can also hold one of two terminal markers, FINISHED or DISPOSED. dispose and setFuture race
 * through compare-and-set, so whichever of them comes second cancels the real Future.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable2 extends AtomicReference<Future<?>>
        implements Disposable, RunnableProvider {

    public static final long serialVersionUID = 1811839108042568751L;

    public final Runnable runnable;

    public Thread runner;

    public static final FutureTask<Void> FINISHED = new FutureTask<>(TaskConstants.EMPTY_RUNNABLE, null);

    public static final FutureTask<Void> DISPOSED = new FutureTask<>(TaskConstants.EMPTY_RUNNABLE, null);

    public FutureDisposable2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Runnable getWrappedRunnable() {
        return runnable;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            if (compareAndSet(f, DISPOSED)) {
                if (f != null) {
                    // Interrupts only when disposed from a thread other than the runner, so a task
                    // that disposes itself does not interrupt its own thread.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    public final void setFuture(Future<?> f) {
        // Retries on contention. After FINISHED the new future is ignored, and after DISPOSED it
        // is cancelled at once.
        for (; ; ) {
            Future<?> o = get();
            if (o == FINISHED) {
                return;
            }
            if (o == DISPOSED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(o, f)) {
                return;
            }
        }
    }
}
