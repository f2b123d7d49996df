package unnamed;

import org.reactivestreams.Subscription;

/**
 * A Subscriber3 that is also a Subscription.
 *
 * @param <T> the value type
 */
    public interface Subscriber3Subscription<T> extends Subscriber3<T>, Subscription {

    }
