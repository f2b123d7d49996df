/*
 * Deprecated contract for writing content to a given OutputStream, which may fail with
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public interface BodyWriter {
    void writeTo(OutputStream outputStream) throws IOException;
}
