package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connects to the upstream source when the given number of observers
 * have subscribed.
 * @param <T> the value type of the sequence
 */
public final class AutoConnectFlowable<T> extends cEa<T> {

    public final ySa<? extends T> source;
    public final int                            connectionCount;
    public final TEa<? super yEa>         connection;
    public final AtomicInteger                  subscriberCount;

    public AutoConnectFlowable(ySa<? extends T> source, int connectionCount, TEa<? super yEa> connection) {
        this.source = source;
        this.connectionCount = connectionCount;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void f(jEa<? super T> s) {
        source.a(s);
        // The subscriber is registered before connecting, so it is already attached when the
        // source connects. Connection happens once, on the subscriber that reaches
        // connectionCount; with 2, the second one connects. A connectionCount of 0 or less never
        // connects.
        if (subscriberCount.incrementAndGet() == connectionCount) {
            source.m(connection);
        }
    }
}
