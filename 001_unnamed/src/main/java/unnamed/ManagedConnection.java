/*
 * Declares a deprecated connection contract combining RequestResponseChannel, EndpointInfo and
 * StreamCloseable. It adds route and state access, TLS session details, connecting, tunnelling,
 * protocol layering, a reusability check and an idle timeout.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

@Deprecated
public interface ManagedConnection
        extends RequestResponseChannel, EndpointInfo, StreamCloseable {

    HttpRoute getRoute();

    Object getState();

    void setState(Object obj);

    void closeQuietly();

    boolean isSecure();

    SSLSession getSslSession();

    void connect(AttributeStore context, ParameterBag params) throws IOException;

    void upgradeTo(TargetHost nextHop, boolean secure, ParameterBag params) throws IOException;

    void layerProtocol(boolean useTls, ParameterBag params) throws IOException;

    void openTunnel(HttpRoute route, AttributeStore context, ParameterBag params) throws IOException;

    boolean isReusable();

    void resetConnection();

    /**
     * The duration is counted in the given unit.
     */
    void setIdleTimeout(long duration, TimeUnit unit);
}
