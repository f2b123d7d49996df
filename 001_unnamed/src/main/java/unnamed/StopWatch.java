/*
 * Times a wrapped run through a chain of callbacks. On begin it records the start time. On
 * success, error or event it records the stop time and passes the elapsed nanoseconds to an empty
 * hook that subclasses override. On complete it reports the elapsed time without stopping. A start
 * time of 0 means not started, and a stop time of 0 means still running.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class StopWatch implements RunWrapper {
    /**
     * An injectable time source that reads System.nanoTime by default, so a fake clock gives fixed
     * timings in tests.
     */
    public final Clock clock;
    public volatile long startNanos;
    public volatile long stopNanos;

    static class Clock {
        public long nanoTime() {
            return System.nanoTime();
        }
    }

    public void onCompleteTimed(long nanos, Chain2 chain2) {
    }

    public void onErrorTimed(long nanos, Throwable error, Chain2 chain2) {
    }

    public void onEventTimed(long nanos, MatcherFailure matcherFailure, Chain2 chain2) {
    }

    public void onSuccessTimed(long nanos, Chain2 chain2) {
    }

    @Override
    public final ThrowingRunnable3 wrap(ThrowingRunnable3 throwingRunnable3, Chain2 chain2) {
        // Each wrap creates a new chain, and every chain writes to this one instance's start and
        // stop fields.
        return new TimerChain().wrap(throwingRunnable3, chain2);
    }

    private void startTimer() {
        this.startNanos = this.clock.nanoTime();
        // Clears the stop time of an earlier run, so elapsed time counts from this start.
        this.stopNanos = 0L;
    }

    private void stopTimer() {
        this.stopNanos = this.clock.nanoTime();
    }

    public static void startFrom(StopWatch stopWatch) {
        stopWatch.startTimer();
    }

    public static long elapsedOf(StopWatch stopWatch) {
        return stopWatch.getNanos();
    }

    public static void stopFrom(StopWatch stopWatch) {
        stopWatch.stopTimer();
    }

    // While still running, measures up to the current clock time
    private long getNanos() {
        // With start 1000 and stop 0, a clock reading of 1500 gives 500. Once stop is set to 1800,
        // the result stays at 800.
        if (this.startNanos != 0) {
            long j = this.stopNanos;
            long nanoTime = j == 0 ? this.clock.nanoTime() : j;
            long j2 = this.startNanos;
            return nanoTime - j2;
        }
        throw new IllegalStateException("Test has not started");
    }

    public long elapsed(TimeUnit timeUnit) {
        return timeUnit.convert(getNanos(), TimeUnit.NANOSECONDS);
    }

    public StopWatch() {
        this(new Clock());
    }

    public StopWatch(Clock clock) {
        this.clock = clock;
    }

    private class TimerChain extends ActionChain {
        public TimerChain() {
        }

        @Override
        public void onEvent(MatcherFailure matcherFailure, Chain2 chain2) {
            StopWatch.stopFrom(StopWatch.this);
            StopWatch stopWatch = StopWatch.this;
            stopWatch.onEventTimed(StopWatch.elapsedOf(stopWatch), matcherFailure, chain2);
        }

        @Override
        public void onComplete(Chain2 chain2) {
            // Does not stop the timer, so this reports time up to now unless success, error or
            // event stopped it already.
            StopWatch stopWatch = StopWatch.this;
            stopWatch.onCompleteTimed(StopWatch.elapsedOf(stopWatch), chain2);
        }

        @Override
        public void onBegin(Chain2 chain2) {
            StopWatch.startFrom(StopWatch.this);
        }

        @Override
        public void onSuccess(Chain2 chain2) {
            StopWatch.stopFrom(StopWatch.this);
            StopWatch stopWatch = StopWatch.this;
            stopWatch.onSuccessTimed(StopWatch.elapsedOf(stopWatch), chain2);
        }

        @Override
        public void onError(Throwable error, Chain2 chain2) {
            StopWatch.stopFrom(StopWatch.this);
            StopWatch stopWatch = StopWatch.this;
            stopWatch.onErrorTimed(StopWatch.elapsedOf(stopWatch), error, chain2);
        }
    }
}
