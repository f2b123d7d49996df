/*
 * Deprecated abstract Parser that turns an InputSource into an HttpMessage through a subclass's
 * parseFrom. Its constructor, readEntries and parse each throw a RuntimeException and do no other
 * work.
 */
package unnamed;

import java.io.IOException;

@Deprecated
abstract public class AbstractParser implements Parser {

    public MessageParser config;

    /**
     * This is the only member a subclass must supply, and it may fail with IOException,
     * LegacyException3 or ExecutionError.
     */
    public abstract HttpMessage parseFrom(InputSource source) throws IOException, LegacyException3, ExecutionError;

    public AbstractParser(InputSource source, MessageParser parser, ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static NamedValueNode[] readEntries(InputSource source, int maxCount, int maxLength, MessageParser parser) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpMessage parse() throws IOException, LegacyException3 {
        throw new RuntimeException("Stub!");
    }
}
