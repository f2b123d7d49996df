/*
 * Declares the class's signatures only: the constructor and each accessor throw, so nothing here
 * yields a usable object.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

@Deprecated
public class ConnectionReference extends AbstractManagedConnection
{

    public ConnectionReference(final TunnelConnector tunnelConnector, final HttpRoute route,
            final ReferenceQueue<Object> poolDestRefQueue)
    {
        super(null, null);
        // Throwing null raises a NullPointerException, so construction always fails right after
        // the super call.
        throw null;
    }

    public final HttpRoute getPoolKey()
    {
        throw new RuntimeException("Stub!");
    }

    public final ConnectionEntry getPoolEntry()
    {
        throw new RuntimeException("Stub!");
    }

    public final ConnectionHolder getConnection()
    {
        throw new RuntimeException("Stub!");
    }
}
