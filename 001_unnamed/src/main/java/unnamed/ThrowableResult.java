/*
 * Pairs a throwable with a cancelled flag, both fixed at construction, and carries a separate
 * mutable value through the ValueHolder methods. The one-argument constructor marks the result as
 * not cancelled.
 */
package unnamed;

/**
 * Represents a result that encapsulates Throwable.
 */
public class ThrowableResult implements ValueHolder {
    public final Throwable throwable;
    public final boolean cancelled;
    /**
     * Starts null and is independent of throwable; setValue can replace it any number of times.
     */
    public Object value;

    public ThrowableResult(Throwable throwable) {
        this.throwable = throwable;
        this.cancelled = false;
    }

    public ThrowableResult(Throwable throwable, boolean cancelled) {
        this.throwable = throwable;
        this.cancelled = cancelled;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
