package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * A {@code Reader} that always fails the operation with the provided exception.
 */
public class BrokenReader extends Reader {

    /**
     * The same instance is thrown by every call, so its stack trace points at where it was
     * created, not at the failing call.
     */
    public final IOException exception;

    public BrokenReader() {
        this(new IOException("Broken reader"));
    }

    /**
     * If exception is null, each method throws NullPointerException instead, because that is what
     * throw null does.
     */
    public BrokenReader(final IOException exception) {
        this.exception = exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public void close() throws IOException {
        throw exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public void mark(final int readAheadLimit) throws IOException {
        throw exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public int read(final char[] cbuf, final int off, final int len) throws IOException {
        // Reader's read() and read(char[]) overloads route to this method, so they fail with the
        // same exception.
        throw exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public boolean ready() throws IOException {
        throw exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public synchronized void reset() throws IOException {
        throw exception;
    }

    /**
     * Always throws its {@link IOException}.
     *
     * @throws IOException Always.
     */
    @Override
    public long skip(final long n) throws IOException {
        throw exception;
    }
}
