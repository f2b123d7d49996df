/*
 * Deprecated parser that takes a Sizer. Its constructor, parse and parseHeaders each throw a
 * RuntimeException, so none of them returns an EntityData or a StreamEntityData.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StreamParser {

    public StreamParser(final Sizer sz) {
        throw new RuntimeException("Stub!");
    }

    public EntityData parse(final SourceBuffer in, final MessageData message) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }

    public StreamEntityData parseHeaders(final SourceBuffer in, final MessageData message) throws LegacyException3, IOException {
        throw new RuntimeException("Stub!");
    }
}
