/*
 * Contract for a connection with a settable socket timeout, open and stale checks, close and
 * shutdown, and metrics.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ManagedConnection2 {

    int getSocketTimeout();

    void setSocketTimeout(int timeout);

    boolean isStale();

    boolean isOpen();

    void close() throws IOException;

    void shutdown() throws IOException;

    ConnectionMetrics getMetrics();

}
