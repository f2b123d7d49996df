/*
 * Connection pool subclass that declares per-route buffers, a waiter queue, a pending-reference
 * queue and a count, along with methods to request, create, release, purge and remove entries by
 * route. The constructor throws, and every shown method throws RuntimeException, so none of the
 * pooling behaviour runs here. The fields and method signatures only describe the shape of the
 * pool: route pools keyed by HttpRoute, waiters tied to a Condition, and entries handed out as
 * ConnectionReference.
 */
package unnamed;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

@Deprecated
public class ConnectionPool2 extends ConnectionPool {
    /**
     * No shown method reads or writes this count or the other fields.
     */
    public int count;
    public Map<HttpRoute, RouteBuffer> routePools;
    public TunnelConnector config;
    public Queue<Waiter> waiters;
    public Queue<ConnectionReference> pendingQueue;

    public ConnectionPool2(TunnelConnector config, HttpParams params) {
        // throw null raises NullPointerException, so construction always fails and no
        // ConnectionPool2 instance can exist.
        throw null;
    }

    public Queue<ConnectionReference> getPendingQueue() {
        throw new RuntimeException("Stub!");
    }

    public Map<HttpRoute, RouteBuffer> getRoutePools() {
        throw new RuntimeException("Stub!");
    }

    public Queue<Waiter> getWaiters() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void purgeIdle() {
        throw new RuntimeException("Stub!");
    }

    public Waiter addWaiter(Condition condition, RouteBuffer pool) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void addPending(HttpRoute route) {
        throw new RuntimeException("Stub!");
    }

    public int countRoute(HttpRoute route) {
        throw new RuntimeException("Stub!");
    }

    public RouteBuffer getRoutePool(HttpRoute route) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The create flag is accepted but never examined, because the body throws before any lookup.
     */
    public RouteBuffer getOrCreateRoutePool(HttpRoute route, boolean create) {
        throw new RuntimeException("Stub!");
    }

    public void processPendingReferences() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void shutdown() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public TimedPoller createEntry(HttpRoute route, Object state) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Per its signature, a request bounded by timeout in tunit may throw PoolTimeoutException or
     * InterruptedException; the body throws RuntimeException instead.
     */
    public ConnectionReference requestEntry(HttpRoute route, Object state, long timeout, TimeUnit tunit, PoolCallback poolCallback) throws PoolTimeoutException, InterruptedException {
        throw new RuntimeException("Stub!");
    }

    /**
     * keepalive, validDuration and timeUnit are accepted but never read, since the body throws
     * immediately.
     */
    @Override
    public void releaseEntry(ConnectionReference entry, boolean keepalive, long validDuration, TimeUnit timeUnit) {
        throw new RuntimeException("Stub!");
    }

    public ConnectionReference createEntry(RouteBuffer fromPool, Object state) {
        throw new RuntimeException("Stub!");
    }

    public ConnectionReference createEntryForConfig(RouteBuffer fromPool, TunnelConnector config) {
        throw new RuntimeException("Stub!");
    }

    public void removeEntry(ConnectionReference entry) {
        throw new RuntimeException("Stub!");
    }

    public void removePool(RouteBuffer pool) {
        throw new RuntimeException("Stub!");
    }
}
