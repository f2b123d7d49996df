/*
 * A deprecated contract that executes a request for a host and returns a Request4.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RequestExecutor3 {
    Request4 execute(TargetHost targetHost, LegacyTarget target, AttributeStore attributeStore) throws LegacyException3, IOException;
}
