/*
 * Wraps an OutputStream so that IOExceptions passed to handleIoException are rethrown as
 * TaggedIOException. Each carries a random UUID unique to this stream, and matchesTag and
 * attachTag use that tag to pick out this stream's failures.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

public class TaggedOutputStream extends HookedOutputStream {
    public final Serializable tag = UUID.randomUUID();

    @Override
    public void handleIoException(IOException exception) throws IOException {
        throw new TaggedIOException(exception, this.tag);
    }

    public boolean matchesTag(Exception exc) {
        return TaggedIOException.matchesTag(exc, this.tag);
    }

    public void attachTag(Exception exc) throws IOException {
        TaggedIOException.rethrowIfTag(exc, this.tag);
    }

    public TaggedOutputStream(OutputStream outputStream) {
        super(outputStream);
    }
}
