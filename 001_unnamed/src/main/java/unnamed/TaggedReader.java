package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.UUID;

/**
 * Reader proxy that wraps checked IOExceptions in a tagged wrapper. Can be used
 * with the {@link TaggedIOException} class to work with code that may throw
 * unexpected checked IO exceptions.
 */
public class TaggedReader extends ErrorHandlingReader {

    /** A randomly generated serializable tag */
    public final Serializable tag = UUID.randomUUID();

    /**
     * Creates a proxy that wraps checked IOExceptions caused by the given
     * reader to be rethrown later.
     *
     * @param reader reader to be wrapped
     */
    public TaggedReader(final Reader reader) {
        super(reader);
    }

    @Override
    public void handleIOException(final IOException e) throws IOException {
        // The tag lets callers tell this reader's failures apart from other IOExceptions thrown in
        // the same call chain.
        throw new TaggedIOException(e, tag);
    }

    /**
     * Checks whether the given exception was thrown by this reader.
     *
     * @param exception The exception to be checked
     * @return {@code true} if the exception was caused by this reader,
     *         {@code false} otherwise
     */
    public boolean matchesTag(final Throwable exception) {
        // Each reader gets its own random tag, so only exceptions from this instance match.
        return TaggedIOException.matchesTag(exception, tag);
    }

    /**
     * Throws the given exception if it was thrown by this reader.
     *
     * @param exception exception to check
     * @throws IOException if the exception is a match
     */
    public void rethrowIfTag(final Throwable exception) throws IOException {
        // Returns normally unless the exception carries this reader's tag.
        TaggedIOException.rethrowIfTag(exception, tag);
    }
}
