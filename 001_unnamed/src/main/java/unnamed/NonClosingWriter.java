/*
 * Writer whose close swaps the delegate for ClosedWriter.CLOSED_WRITER and leaves the wrapped
 * writer open.
 */
package unnamed;

import java.io.Writer;

public class NonClosingWriter extends DelegatingWriter {

    public NonClosingWriter(Writer out) {
        super(out);
    }

    @Override
    public void close() {
        out = ClosedWriter.CLOSED_WRITER;
    }
}
