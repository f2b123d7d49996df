/*
 * Deprecated Processor2 implementation whose constructor and process method both always throw
 * RuntimeException, so it can be neither created nor run.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class DefaultProcessor implements Processor2 {
    public DefaultProcessor() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(
            LegacyTarget request,

            AttributeStore context) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
