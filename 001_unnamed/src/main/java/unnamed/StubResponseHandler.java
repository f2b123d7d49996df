/*
 * Marked deprecated. Its constructor and process both throw RuntimeException("Stub!"), so no
 * instance can ever be created.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubResponseHandler implements StreamProcessor {
    public StubResponseHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(Request4 request, AttributeStore attributes) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
