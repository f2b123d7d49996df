package unnamed;

import androidx.annotation.Nullable;
import org.reactivestreams.Subscriber;

/**
 * Stateless shared subscription for sources that end at once. It holds no items, poll always
 * yields null, and offers are rejected.
 */
public enum EmptySubscription implements FusedQueueSubscription<Object> {
    /** The singleton instance. */
    INSTANCE;

    @Override
    public void request(long n) {
        // Nothing is ever emitted, so demand is only checked, never stored.
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
        // no-op
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offerPair(Object first, Object second) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(int mode) {
        // Grants only bit 2 of the requested mode; for example 3 gives 2 and 1 gives 0.
        return mode & 2;
    }

    @Override
    public void clear() {
        // nothing to clear
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Nullable
    @Override
    public Object poll() {
        // always return null to indicate no element
        return null;
    }

    /**
     * Completes the target subscriber with the error given.
     * @param e the error to signal
     * @param s the target Subscriber, not null (not verified)
     */
    public static void error(Throwable e, Subscriber<?> s) {
        // onSubscribe has to come before the terminal signal.
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    /**
     * Completes the target subscriber.
     * @param s the target Subscriber, not null (not verified)
     */
    public static void complete(Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }
}
