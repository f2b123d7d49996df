/*
 * Deprecated ConnectException tied to a host. Its constructor and getter both throw
 * RuntimeException, so no instance can be built or queried.
 */
package unnamed;

import java.net.ConnectException;

@Deprecated
public class HostConnectException extends ConnectException {
    public HostConnectException(TargetHost host, ConnectException cause) {
        throw new RuntimeException("Stub!");
    }

    public TargetHost getHost() {
        throw new RuntimeException("Stub!");
    }
}
