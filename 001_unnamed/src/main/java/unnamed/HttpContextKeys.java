/*
 * Deprecated string constants, each starting with "http.", naming the context slots for the
 * connection, request, response, target host, proxy host and request-sent flag.
 */
package unnamed;

@Deprecated
public interface HttpContextKeys {

    public static final String CONNECTION = "http.connection";

    public static final String REQUEST = "http.request";

    public static final String RESPONSE = "http.response";

    public static final String TARGET_HOST = "http.target_host";

    public static final String PROXY_HOST = "http.proxy_host";

    public static final String REQUEST_SENT = "http.request_sent";
}
