/*
 * Deprecated handler subclass that can never be built: its constructor passes nulls to super and
 * then throws NullPointerException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubRequestHandler2 extends BaseRequestHandler {
    @Override
    public void handleEntity(ReadRequest inConn) throws IOException {
        // Throws RuntimeException without reading inConn.
        throw new RuntimeException("Stub!");
    }

    public StubRequestHandler2(MetricSink inTransportFactory, ItemTransformer outTransportFactory, HttpParams params) {
        super(null, null, null);
        throw null;
    }

}
