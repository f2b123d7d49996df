/*
 * Deprecated TunnelConnector implementation that holds a Context2 in delegate. Its constructor and
 * every method, including connectSocket, throw a RuntimeException, so no instance can be created
 * and no connection call completes.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

@Deprecated
public class TunnelConnectorImpl implements TunnelConnector {
    /**
     * No code in this class assigns this field.
     */
    public Context2 delegate;

    public TunnelConnectorImpl(final Context2 c) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ConnectionHolder newRequest() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void connectTo(final ConnectionHolder context, final TargetHost target, final InetAddress localAddr, final AttributeStore ctx, final ParameterBag rc) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void connect(final ConnectionHolder context, final TargetHost target, final AttributeStore ctx, final ParameterBag rc) throws IOException {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method is not part of TunnelConnector and adds a variant that takes a Socket.
     */
    public void connectSocket(final Socket s, final AttributeStore ctx, final ParameterBag rc) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
