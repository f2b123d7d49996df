/*
 * Deprecated sink: two write overloads that may throw IOException, plus abort.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RequestSink {

    void write(TimedWaiter httpRequest)
            throws IOException;

    void write(StreamCloseable entity) throws IOException;

    void abort();

}
