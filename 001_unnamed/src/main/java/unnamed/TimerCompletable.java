/*
 * Completes an observer after a delay on the given scheduler. Each subscription creates a
 * TimerDisposable that is itself the scheduled Runnable and holds the scheduled task's Disposable.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerCompletable extends Completable {

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public TimerCompletable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        TimerDisposable disposable = new TimerDisposable(observer);
        // onSubscribe runs before scheduling so the observer can dispose immediately. The
        // scheduled task is stored only after that.
        observer.onSubscribe(disposable);
        disposable.replaceDisposable(scheduler.scheduleDirect(disposable, delay, unit));
    }

    static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {

        public static final long serialVersionUID = 3167244060586201109L;

        public final CompletableObserver downstream;

        public TimerDisposable(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        public void replaceDisposable(Disposable d) {
            // Installs the Disposable returned by scheduleDirect, so a later dispose can cancel
            // the pending timer.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void run() {
            // Runs when the delay elapses and signals completion; there is no disposal check in
            // this method.
            downstream.onComplete();
        }
    }
}
