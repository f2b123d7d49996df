/*
 * Interface with close2 and flush2, each able to throw IOException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface StreamCloseable {
    void close2() throws IOException;

    void flush2() throws IOException;
}
