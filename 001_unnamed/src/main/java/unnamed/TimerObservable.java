/*
 * Delivers the single value 0 to an observer when its TimerDisposable runs. On subscription
 * through e, the disposable is built and given to the observer. It is then passed as the Runnable
 * to scheduler.a together with delay and unit. The handle returned is kept in the disposable's own
 * atomic reference, which dispose and isDisposed act on.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends lEa<Long> {

    public final long delay;

    public final TimeUnit unit;

    public final kEa scheduler;

    public TimerObservable(long delay, TimeUnit unit,
                           kEa scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void e(oEa<? super Long> observer) {
        TimerDisposable disposable = new TimerDisposable(observer);
        // The observer gets the disposable before scheduling, so it holds a handle even before the
        // timer exists.
        observer.a(disposable);

        disposable.setResource(scheduler.a(disposable, delay, unit));
    }

    static final class TimerDisposable extends AtomicReference<yEa>
            implements yEa, Runnable {
        public static final long serialVersionUID = 8465401857522493082L;

        public final oEa<? super Long> downstream;

        public TimerDisposable(oEa<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            hFa.b(this);
        }

        @Override
        public boolean isDisposed() {
            return hFa.j(get());
        }

        public void setResource(yEa d) {
            hFa.a((AtomicReference) this, d);
        }

        @Override
        public void run() {
            // Emits the fixed value 0L through onSuccess; the delay and unit never change the
            // emitted value.
            downstream.onSuccess(0L);
        }
    }
}
