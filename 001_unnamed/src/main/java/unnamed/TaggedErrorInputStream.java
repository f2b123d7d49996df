/*
 * Input stream wrapper that rethrows each IOException passed to handleIoException as a
 * TaggedIOException carrying a random UUID unique to this instance. Callers can then pick out its
 * errors with isOwnTag and rethrowOwnTag.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.UUID;

public class TaggedErrorInputStream extends HookedInputStream {
    public final Serializable tag = UUID.randomUUID();

    public TaggedErrorInputStream(InputStream proxy) {
        super(proxy);
    }

    public boolean isOwnTag(Throwable t) {
        return TaggedIOException.matchesTag(t, tag);
    }

    public void rethrowOwnTag(Throwable t) throws IOException {
        TaggedIOException.rethrowIfTag(t, tag);
    }

    @Override
    public void handleIoException(IOException e) throws IOException {
        throw new TaggedIOException(e, tag);
    }
}
