/*
 * Declares a deprecated abstract pool of connection entries guarded by a Lock. It tracks all
 * entries, a maximum total and a ReferenceQueue, and takes reference notifications through
 * ReferenceListener. Subclasses supply entry creation, pending-route bookkeeping, entry release
 * and processing of pending references. The concrete methods shown, such as lease, release,
 * shutdown and closeIdle, throw RuntimeException when called, and so does the constructor.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

@Deprecated
public abstract class ConnectionPool implements ReferenceListener {

    /**
     * Volatile, so a write to this flag from one thread is visible to reads on other threads.
     */
    public volatile boolean isShutdown;
    public ExpiringCollection connectionOperator;
    public Lock poolLock;
    public Set<ConnectionEntry> allEntries;
    public ReferenceQueue<Object> referenceQueue;
    public int maxTotal;

    public ConnectionPool() {
        throw new RuntimeException("Stub!");
    }


    public void assertNotShutdown() throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }


    public abstract void processPendingReferences();


    /**
     * Final, so subclasses cannot override it. It takes a route, a state object and a timeout
     * counted in the given unit, and declares LeaseTimeoutException and InterruptedException.
     */
    public final ConnectionReference lease(HttpRoute route, Object state,
                                           long timeout, TimeUnit unit)
            throws LeaseTimeoutException, InterruptedException {
        throw new RuntimeException("Stub!");
    }


    public abstract TimedPoller createEntry(HttpRoute route, Object state);


    public abstract void addPending(HttpRoute route);


    public void release(ConnectionHolder conn) {
        throw new RuntimeException("Stub!");
    }


    public void shutdown() {
        throw new RuntimeException("Stub!");
    }


    public void cleanupEntries() {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void onReferenceQueued(Reference ref) {
        throw new RuntimeException("Stub!");
    }


    public void closeIdle(long idletime, TimeUnit tunit) {
        throw new RuntimeException("Stub!");
    }


    /**
     * Subclass hook that takes a reusable flag and a validity duration counted in timeUnit.
     */
    public abstract void releaseEntry(ConnectionReference ref, boolean reusable,
                                      long validDuration, TimeUnit timeUnit);
}
