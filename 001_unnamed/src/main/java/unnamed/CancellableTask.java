/*
 * Runs a Runnable again and again on an ExecutorService: each call() runs the task once, then
 * submits this same object and stores the new Future in second. The first slot takes a Future
 * handed in through setFirst. dispose swaps both slots to CANCELLED and cancels what they held;
 * after that, setFirst and setSecond cancel any Future they receive instead of storing it, which
 * ends the loop even when a resubmission races with dispose.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CancellableTask implements Callable<Void>, Disposable {
    public final Runnable task;
    public final AtomicReference<Future<?>> first;
    public final AtomicReference<Future<?>> second;
    public final ExecutorService executor;

    // Sentinel stored in both slots once the task has been disposed.
    public static final FutureTask<Void> CANCELLED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    public Thread runner;

    public CancellableTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.first = new AtomicReference<Future<?>>();
        this.second = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    @Override
    public void dispose() {
        Future<?> a = first.getAndSet(CANCELLED);
        if (a != null && a != CANCELLED) {
            // Interrupts only when dispose runs on a thread other than the one running the task,
            // so a task that disposes itself is not interrupted mid-run.
            a.cancel(runner != Thread.currentThread());
        }
        a = second.getAndSet(CANCELLED);
        if (a != null && a != CANCELLED) {
            a.cancel(runner != Thread.currentThread());
        }
    }

    public void setFirst(Future<?> future) {
        for (;;) {
            Future<?> a = first.get();
            if (a == CANCELLED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (first.compareAndSet(a, future)) {
                return;
            }
        }
    }

    public void setSecond(Future<?> future) {
        for (;;) {
            Future<?> a = second.get();
            if (a == CANCELLED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (second.compareAndSet(a, future)) {
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Checks only first, which dispose swaps before second, so this can be true while second
        // still holds a live Future.
        return first.get() == CANCELLED;
    }

    @Override
    public Void call() {
        runner = Thread.currentThread();
        try {
            task.run();
            setSecond(executor.submit(this));
            runner = null;
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            runner = null;
            RxJavaPlugins.onError(ex);
        }
        return null;
    }
}
