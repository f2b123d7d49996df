/*
 * Deprecated holder pairing a request payload with an HTTP route. The constructor and both getters
 * only throw a "Stub!" RuntimeException, so no instance can be built.
 */
package unnamed;

@Deprecated
public class RoutedRequest {

    public RequestPayload request;
    public HttpRoute route;

    public RoutedRequest(RequestPayload req, HttpRoute route) {
        throw new RuntimeException("Stub!");
    }

    public final RequestPayload getRequest() {
        throw new RuntimeException("Stub!");
    }

    public final HttpRoute getRoute() {
        throw new RuntimeException("Stub!");
    }
}
