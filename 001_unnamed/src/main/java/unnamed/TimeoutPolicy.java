/*
 * Holds a timeout amount, its unit and a retry switch, all final once built, and as a
 * StatementRule wraps each statement through TimeoutInterceptor's builder using those three
 * settings. Instances come from the constructors, the ofMillis and ofSeconds factories, or the
 * nested Builder.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeoutPolicy implements StatementRule {
    public final long timeout;
    public final TimeUnit timeUnit;
    public final boolean retryEnabled;

    /**
     * Delegates to the long constructor in milliseconds, so retry stays off.
     */
    @Deprecated
    public TimeoutPolicy(int timeoutInMillis) {
        this(timeoutInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The chain argument is not used; an Exception raised while building the wrapper becomes an
     * InvalidTimeoutStatement holding this policy and the cause, instead of propagating.
     */
    @Override
    public ThrowingRunnable3 apply(ThrowingRunnable3 statement, Chain2 chain) {
        try {
            return applyTimeout(statement);
        }
        catch (Exception e) {
            return new InvalidTimeoutStatement(this, e);
        }
    }

    public ThrowingRunnable3 applyTimeout(ThrowingRunnable3 statement) throws Exception {
        return TimeoutInterceptor.builder().withTimeout(timeout, timeUnit).withRetry(retryEnabled).wrap(statement);
    }

    public TimeoutPolicy(Builder builder) {
        timeout = builder.getTimeout();
        timeUnit = builder.getTimeUnit();
        retryEnabled = builder.isRetryEnabled();
    }

    public TimeoutPolicy(long timeout, TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.retryEnabled = false;
    }

    public static TimeoutPolicy ofMillis(long millis) {
        return new TimeoutPolicy(millis, TimeUnit.MILLISECONDS);
    }

    public static TimeoutPolicy ofSeconds(long seconds) {
        return new TimeoutPolicy(seconds, TimeUnit.SECONDS);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * TimeUnit.convert truncates toward zero and saturates on overflow: 1500 ms asked for in
     * seconds gives 1.
     */
    public final long getTimeoutIn(TimeUnit timeUnit) {
        return timeUnit.convert(timeout, this.timeUnit);
    }

    public final boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Defaults to 0 seconds with retry off; build passes this builder to the policy constructor,
     * which copies the values, so later builder changes leave built policies alone.
     */
    public static class Builder {
        public boolean retryEnabled = false;
        public long timeout = 0;
        public TimeUnit timeUnit = TimeUnit.SECONDS;

        public Builder() {
        }

        public long getTimeout() {
            return timeout;
        }

        public TimeUnit getTimeUnit() {
            return timeUnit;
        }

        public Builder withTimeout(long timeout, TimeUnit timeUnit) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            return this;
        }

        public boolean isRetryEnabled() {
            return retryEnabled;
        }

        public Builder withRetry(boolean retry) {
            this.retryEnabled = retry;
            return this;
        }

        public TimeoutPolicy build() {
            return new TimeoutPolicy(this);
        }
    }

}
