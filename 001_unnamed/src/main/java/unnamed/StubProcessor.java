/*
 * Deprecated Parser2 placeholder: both the constructor and process throw
 * RuntimeException("Stub!"), so no instance can exist.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubProcessor implements Parser2 {

    public StubProcessor() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(LegacyTarget p1, AttributeStore p2) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
