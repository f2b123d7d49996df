/*
 * Deprecated POST request type over mZa; only METHOD_POST is usable, since every constructor and
 * getMethod throw when called.
 */
package unnamed;

import java.net.URI;

@Deprecated
public class PostRequest extends mZa {
    public static final String METHOD_POST = "POST";

    public PostRequest() {
        throw null;
    }

    @Override
    public String getMethod() {
        throw new RuntimeException("Stub!");
    }

    public PostRequest(String uri) {
        throw null;
    }

    public PostRequest(URI uri) {
        throw null;
    }
}
