/*
 * Wraps a Single so that its success value is emitted as a Timed pair, with a duration in the
 * given unit read from the scheduler's clock. The start time is taken when the observer is built
 * in subscribeActual, just before the source is subscribed. The reported time is the clock at
 * success minus that start. Errors pass through unchanged, and disposal goes straight to the
 * upstream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalOperator<T> extends Single<Timed<T>> {

    public final SingleSource<T> source;

    public final Scheduler scheduler;

    public final boolean start;

    public final TimeUnit unit;

    public TimeIntervalOperator(SingleSource<T> source, TimeUnit unit,
                                Scheduler scheduler, boolean startFromZero) {
        this.source = source;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = startFromZero;
    }

    @Override
    public void subscribeActual(@qDa SingleObserver<? super Timed<T>> observer) {
        source.subscribe(new TimeIntervalObserver<>(observer, unit, scheduler, start));
    }

    static final class TimeIntervalObserver<T> implements SingleObserver<T>, Disposable {

        public final SingleObserver<? super Timed<T>> downstream;

        public final TimeUnit unit;

        public final Scheduler scheduler;

        public final long startTime;

        public Disposable upstream;

        public TimeIntervalObserver(SingleObserver<? super Timed<T>> downstream, TimeUnit unit,
                                    Scheduler scheduler, boolean start) {
            this.downstream = downstream;
            this.unit = unit;
            this.scheduler = scheduler;
            // Example: with startFromZero true, a clock of 1000 ms at subscribe and 1250 ms at
            // success gives Timed(t, 250, MILLISECONDS); with false, the reported time is 1250.
            this.startTime = start ? scheduler.now(unit) : 0;
        }

        @Override
        public void onSubscribe(@qDa Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Valid only after onSubscribe has set upstream.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(@qDa Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(@qDa T t) {
            // time elapsed since subscription (or since the epoch when no start time was taken)
            downstream.onSuccess(new Timed<>(t, scheduler.now(unit) - startTime, unit));
        }
    }
}
