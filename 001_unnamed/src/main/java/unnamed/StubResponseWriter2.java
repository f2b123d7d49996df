/*
 * Both the constructor and process throw a RuntimeException, so the class can never be
 * instantiated or used.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubResponseWriter2 implements StreamProcessor {

    public StubResponseWriter2() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(Request4 request, AttributeStore session)
            throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
