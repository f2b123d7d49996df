/*
 * Deprecated HttpHeaders2 subclass whose constructor and Yb override always throw; its three
 * HttpVersion constants are declared null, and only HTTP holds a value.
 */
package unnamed;

import java.io.Serializable;

@Deprecated
public final class HttpVersion
extends HttpHeaders2
implements Serializable {
    public static final String HTTP = "HTTP";
    public static final HttpVersion HTTP_1_0 = null;
    public static final HttpVersion HTTP_1_1 = null;
    public static final HttpVersion jvd = null;

    public HttpVersion(int major, int minor) {
        super(null, 0, 0);
        throw null;
    }

    @Override
    public HttpHeaders2 Yb(int major, int minor) {
        throw new RuntimeException("Stub!");
    }
}
