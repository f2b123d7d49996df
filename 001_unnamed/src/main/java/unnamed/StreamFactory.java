/*
 * Deprecated class constructed from a P_a that declares openStream, returning an OutputStream for
 * a buffer and message, and writeStream, which also takes an entity.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class StreamFactory {
    public StreamFactory(P_a sizer) {
        throw new RuntimeException("Stub!");
    }

    public OutputStream openStream(ncb outbuffer, jYa message) throws gYa, IOException {
        throw new RuntimeException("Stub!");
    }

    public void writeStream(ncb mbuffer, jYa message, eYa entity) throws gYa, IOException {
        throw new RuntimeException("Stub!");
    }
}
