/*
 * Creating an instance always ends in an exception (throw null raises NullPointerException), and
 * parseFrom always throws a RuntimeException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubAdapter2 extends AbstractParser {

    public StubAdapter2(InputSource sourceSelector, MessageParser bindingResolver,
        TimeoutConfig rootNode, ParameterBag parameters) {
        super(null, null, null);
        throw null;
    }

    @Override
    public HttpMessage parseFrom(InputSource source)
        throws IOException, LegacyException3, ExecutionError {
        throw new RuntimeException("Stub!");
    }

}
