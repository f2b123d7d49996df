/*
 * Deprecated HttpHandler subclass in which nothing is usable: the constructor throws a
 * NullPointerException through throw null, and process throws a RuntimeException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubHelper extends HttpHandler {

    public StubHelper(MetricSink metrics, ItemTransformer inputs, ParameterBag content) {
        super(null, null, null);
        throw null;
    }

    @Override
    public void process(HttpMessage httpMessage) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
