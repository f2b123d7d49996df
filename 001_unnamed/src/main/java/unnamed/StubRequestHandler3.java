/*
 * Deprecated Parser2 implementation. process declares LegacyException3 and IOException, but its
 * body throws an unchecked RuntimeException instead.
 */
package unnamed;

import java.io.IOException;

/**
 * Placeholder. Construction and process always throw RuntimeException.
 */
@Deprecated
public class StubRequestHandler3 implements Parser2 {
    public StubRequestHandler3() { throw new RuntimeException("Stub!"); }

    @Override
    public void process(LegacyTarget target, AttributeStore context) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }
}
