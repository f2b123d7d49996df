package unnamed;

import java.io.IOException;

/**
 * The constructor throws, so no instance can be created and process is never reached.
 */
@Deprecated
public class DeprecatedStubCallback
        implements Parser2 {

    public DeprecatedStubCallback() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(LegacyTarget callInfo, AttributeStore matchSets)
            throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
