/*
 * Describes a named source of known length that can open an input stream on demand.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface InputSource {
    InputStream createInputStream() throws IOException;

    String getFileName();

    long getLength();
}
