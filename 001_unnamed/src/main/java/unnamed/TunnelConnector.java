/*
 * Deprecated connection contract. newRequest returns a ConnectionHolder, and both connect methods
 * take one along with a target host, attributes and parameters.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;

@Deprecated
public interface TunnelConnector {

    ConnectionHolder newRequest();
    void connect(ConnectionHolder context, TargetHost targetHost, AttributeStore attributes, ParameterBag options) throws IOException;
    /**
     * Unlike connect, this method also receives a local InetAddress.
     */
    void connectTo(ConnectionHolder context, TargetHost targetHost, InetAddress localAddress, AttributeStore attribstore, ParameterBag options) throws IOException;

}
