/*
 * Deprecated parser that cannot be used: its constructor ends with throw null, raising
 * NullPointerException, and parseFrom throws a RuntimeException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubDecoder extends AbstractParser {

    public StubDecoder(MessageSource input, LineFormat format, HttpExecutor executor, ParameterBag params) {
        super(null, null, null);
        throw null;
    }

    @Override
    public ParsedMessage parseFrom(MessageSource source) throws IOException, LegacyException, ExecutionError {
        throw new RuntimeException("Stub!");
    }
}
