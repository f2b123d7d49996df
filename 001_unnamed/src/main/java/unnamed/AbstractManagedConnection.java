/*
 * Declares a deprecated abstract connection type that holds a manager, a connection holder, a
 * route, a tracker and a state object, and lists operations for opening a route, tunnelling,
 * layering a protocol, shutting down and reading or writing the state. The constructor and every
 * method throw a RuntimeException, so none of the declared behavior runs.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public abstract class AbstractManagedConnection {

    public TunnelConnector manager;
    public ConnectionHolder connection;
    /**
     * The three volatile fields make a write from one thread visible to reads in other threads
     * without locking.
     */
    public volatile l_a route;
    public volatile p_a tracker;
    public volatile Object state;

    public AbstractManagedConnection(TunnelConnector condition, l_a httpRoute) {
        throw new RuntimeException("Stub!");
    }

    public void shutdown() {
        throw new RuntimeException("Stub!");
    }

    public void open(l_a route, AttributeStore context, ParameterBag params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void tunnelTo(boolean secure, ParameterBag params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public Object getState() {
        throw new RuntimeException("Stub!");
    }

    public void setState(Object state) {
        throw new RuntimeException("Stub!");
    }

    public void tunnelTarget(TargetHost next, boolean secure, ParameterBag params) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void layerProtocol(AttributeStore context, ParameterBag params) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
