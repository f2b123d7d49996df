/*
 * A deprecated PUT request type whose constructors all throw NullPointerException and whose
 * getMethod throws RuntimeException; only the PUT_METHOD constant can be used.
 */
package unnamed;

import java.net.URI;

@Deprecated
public class HttpPutRequest extends HttpBaseRequest {
    public HttpPutRequest() { throw null; }
    public HttpPutRequest(String uri) { throw null; }
    public HttpPutRequest(URI uri) { throw null; }
    @Override
    public String getMethod() { throw new RuntimeException("Stub!"); }
    public static final String PUT_METHOD = "PUT";
}
