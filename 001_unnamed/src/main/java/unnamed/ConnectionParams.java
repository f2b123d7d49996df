/*
 * Deprecated RouteParamNames implementation offering static accessors named for a socket config, a
 * route and a local address on a ParameterBag; the constructor and every method throw a
 * RuntimeException, and both default constants are null.
 */
package unnamed;

import java.net.InetAddress;

@Deprecated
public class ConnectionParams implements RouteParamNames {

    /**
     * Both defaults are null constants, so any code that uses them as fallbacks gets null.
     */
    public static final TargetHost defaultSocketConfig = null;

    public static final HttpRoute defaultRoute = null;

    public ConnectionParams() {
        throw new RuntimeException("Stub!");
    }

    public static void setSocketConfig(final ParameterBag params, final TargetHost config) {
        throw new RuntimeException("Stub!");
    }

    public static TargetHost getSocketConfig(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static HttpRoute getRoute(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static InetAddress getLocalAddress(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static void setRoute(final ParameterBag params, final HttpRoute route)
    {
        throw new RuntimeException("Stub!");
    }

    public static void setLocalAddress(final ParameterBag params, final InetAddress local)
    {
        throw new RuntimeException("Stub!");
    }
}
