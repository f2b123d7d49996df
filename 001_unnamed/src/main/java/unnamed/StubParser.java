/*
 * Deprecated placeholder parser whose constructor and process method both throw a
 * RuntimeException, so it can never be created or used.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubParser implements Parser2 {
    public StubParser() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(LegacyTarget target, AttributeStore attributeStore)
            throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
