package unnamed;

import java.io.IOException;

/**
 * The constructor throws, so no instance can be created and handleRequest is never reached.
 */
@Deprecated
public class DeprecatedStubCallback
        implements Parser2 {

    public DeprecatedStubCallback() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void handleRequest(LegacyTarget callInfo, AttributeStore matchSets)
            throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
