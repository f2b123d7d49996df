/*
 * Deprecated placeholder: constructing it or calling process throws a RuntimeException with the
 * message Stub!.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubRequestHandler5 implements StreamProcessor {
    public StubRequestHandler5() { throw new RuntimeException("Stub!"); }

    @Override
    public void process(Request4 channel, AttributeStore fileLength) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }
}
