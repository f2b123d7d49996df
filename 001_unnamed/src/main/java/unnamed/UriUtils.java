/*
 * Deprecated set of static helpers for building, resolving and rewriting URIs against a target
 * host. Every member, the public constructor included, only throws a "Stub!" RuntimeException, so
 * no call returns a URI.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

@Deprecated
public class UriUtils {
    public UriUtils() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Because the body throws first, the declared URISyntaxException is never raised; callers see
     * the RuntimeException instead.
     */
    public static URI createUri(String scheme, String host, int port, String path,
                                String query, String fragment) throws URISyntaxException {
        throw new RuntimeException("Stub!");
    }

    public static URI withFragment(URI uri, String fragment) {
        throw new RuntimeException("Stub!");
    }

    public static URI rewriteUri(URI requestURI, TargetHost target, boolean dropFragment)
            throws URISyntaxException {
        throw new RuntimeException("Stub!");
    }

    public static URI rewriteUriKeepingFragment(URI requestURI, TargetHost target)
            throws URISyntaxException {
        throw new RuntimeException("Stub!");
    }

    public static URI resolveUri(URI baseURI, URI reference) {
        throw new RuntimeException("Stub!");
    }
}
