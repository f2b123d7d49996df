/*
 * Declares operations for holding ManagedConnection2 entries with a per-entry timeout and removing
 * them by age or expiry, but the constructor and every method throw a RuntimeException, so none of
 * them can run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public class ExpiringCollection {

    public ExpiringCollection() { throw new RuntimeException("Stub!"); }

    public void add(ManagedConnection2 conn, long timeout, TimeUnit timeUnit) { throw new RuntimeException("Stub!"); }

    public void evictOlderThan(long threshold) { throw new RuntimeException("Stub!"); }

    public void removeAll() { throw new RuntimeException("Stub!"); }

    public void clearExpired() { throw new RuntimeException("Stub!"); }

    public boolean contains(ManagedConnection2 conn) { throw new RuntimeException("Stub!"); }
}
