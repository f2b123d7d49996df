/*
 * Declares a deprecated TaskExecutor that holds an address, a connection pool and a connector,
 * with route counting, pool creation and scheduling calls. Every constructor and method body
 * throws RuntimeException, so no instance can be built and none of these calls returns. Callers
 * can depend only on the signatures and field types.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public class ConnectionHolder2 implements TaskExecutor {
    public Context2 address;
    public ConnectionPool connectionPool;
    public TunnelConnector route;

    public ConnectionHolder2(ParameterBag parameterBag, Context2 context2) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Context2 getScheduler() {
        throw new RuntimeException("Stub!");
    }

    public int getAllocationLimit() {
        throw new RuntimeException("Stub!");
    }

    public TunnelConnector createConnector(Context2 context2) {
        throw new RuntimeException("Stub!");
    }

    public int getRouteCount(HttpRoute httpRoute) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void finalize() throws Throwable {
        throw new RuntimeException("Stub!");
    }

    public ConnectionPool createConnectionPool(ParameterBag parameterBag) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void shutdown() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void shutdownNow() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public TimedWaiter submit(HttpRoute httpRoute, Object obj) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The delay is an amount plus its TimeUnit, as in java.util.concurrent, so the same wait can
     * be written in any unit.
     */
    @Override
    public void schedule(ManagedConnection managedConnection, long duration, TimeUnit timeUnit) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void awaitTermination(long duration, TimeUnit timeUnit) {
        throw new RuntimeException("Stub!");
    }
}
