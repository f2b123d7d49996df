/*
 * Implements Parser2, but its constructor and process both throw RuntimeException("Stub!") before
 * touching the target or attribute store.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubRequestHandler implements Parser2 {

    public StubRequestHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(LegacyTarget legacyTarget, AttributeStore attributeStore) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }

}
