/*
 * Implements Parser2, but each body throws a RuntimeException, so constructing an instance or
 * calling process fails at runtime.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class DeprecatedStubParser implements Parser2 {
    @Override
    public void process(LegacyTarget target, AttributeStore attributes) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }

    public DeprecatedStubParser() {
        throw new RuntimeException("Stub!");
    }
}
