package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscription;

/**
 * A Subscription that only tracks whether it has been cancelled.
 */
public final class BooleanSubscription extends AtomicBoolean implements Subscription {
    public static final long serialVersionUID = -8127758972444290902L;

    @Override
    public void request(long n) {
        // A request carries no data here; n is only validated.
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
        // Cancellation is a one-way flag that isCancelled reads back; it is never reset.
        lazySet(true);
    }

    /**
     * Returns true if this Subscription has been cancelled.
     * @return true if this Subscription has been cancelled
     */
    public boolean isCancelled() {
        return get();
    }

    @Override
    public String toString() {
        return "BooleanSubscription(cancelled=" + get() + ")";
    }
}
