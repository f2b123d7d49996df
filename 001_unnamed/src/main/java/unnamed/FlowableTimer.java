/*
 * Emits a single 0L after the given delay on the scheduler, then completes. The TimerSubscriber is
 * both the downstream's Subscription and the Runnable handed to the scheduler. It keeps the
 * scheduled task's Disposable in its own reference, so cancel can stop the pending task.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableTimer extends Flowable<Long> {
    public final long delay;
    public final Scheduler2 scheduler;
    public final TimeUnit unit;

    public FlowableTimer(long delay2, TimeUnit unit2, Scheduler2 scheduler2) {
        this.delay = delay2;
        this.unit = unit2;
        this.scheduler = scheduler2;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        TimerSubscriber timer = new TimerSubscriber(s);
        // onSubscribe comes before scheduling, so downstream can request or cancel before the
        // timer can fire.
        s.onSubscribe(timer);
        timer.setResource(this.scheduler.scheduleDirect(timer, this.delay, this.unit));
    }

    static final class TimerSubscriber extends AtomicReference<Disposable> implements Subscription, Runnable {
        public static final long serialVersionUID = -2809475196591179431L;
        public final Subscriber<? super Long> downstream;
        /**
         * Any valid request amount only sets this flag, since at most one value is emitted. It is
         * volatile because run may read it on the scheduler's thread.
         */
        public volatile boolean requested;

        public TimerSubscriber(Subscriber<? super Long> actual) {
            this.downstream = actual;
        }

        @Override // org.reactivestreams.Subscription
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                this.requested = true;
            }
        }

        @Override // org.reactivestreams.Subscription
        public void cancel() {
            DisposableHelper.dispose(this);
        }

        public void setResource(Disposable d) {
            DisposableHelper.replace(this, d);
        }

        @Override // java.lang.Runnable
        public void run() {
            // If nothing was requested when the delay ends, a MissingBackpressureException is sent
            // in place of the value. Before onComplete or onError, the reference is set to
            // EmptyDisposable, so a later cancel does not dispose the finished task.
            if (get() != DisposableHelper.DISPOSED) {
                if (this.requested) {
                    this.downstream.onNext(0L);
                    lazySet(EmptyDisposable.INSTANCE);
                    this.downstream.onComplete();
                    return;
                }
                lazySet(EmptyDisposable.INSTANCE);
                this.downstream.onError(new MissingBackpressureException("Can't deliver value due to lack of requests"));
            }
        }
    }
}
