/*
 * Wraps an input stream so that each read passes through beforeRead and afterRead hooks, which do
 * nothing here. Every IOException from the wrapped stream goes to handleIoException, which
 * rethrows it by default. If a subclass swallows the exception, read returns -1 and available and
 * skip return 0. close delegates to IoUtils2.close with an ErrorConsumerWrapper around this
 * stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class HookedInputStream extends FilterInputStream {
    public HookedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Gets the requested count before the delegate read: 1 for read(), the array length from
     * IoUtils2 for read(byte[]), and len for the ranged read.
     */
    public void beforeRead(int n) throws IOException {
    }

    /**
     * Gets the count actually read, or -1 at end of stream.
     */
    public void afterRead(int n) throws IOException {
    }

    public void handleIoException(IOException ioe) throws IOException {
        throw ioe;
    }

    /**
     * Only forwards to handleIoException, so overriding that one method changes both paths.
     */
    public void propagateIoException(IOException ioe) throws IOException {
        handleIoException(ioe);
    }

    @Override
    public int available() throws IOException {
        try {
            return super.available();
        } catch (final IOException ex) {
            handleIoException(ex);
            return 0;
        }
    }

    @Override
    public void close() throws IOException {
        IoUtils2.close(in, new ErrorConsumerWrapper(this));
    }

    /**
     * mark and markSupported go straight to the wrapped stream, without hooks or exception
     * handling.
     */
    @Override
    public synchronized void mark(final int readlimit) {
        in.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            beforeRead(1);
            final int b = in.read();
            // A data byte such as 65 is reported as 1 byte read; end of stream, -1, is passed on
            // as -1.
            afterRead(b != -1 ? 1 : -1);
            return b;
        } catch (final IOException ex) {
            handleIoException(ex);
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            in.reset();
        } catch (final IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public long skip(final long n) throws IOException {
        try {
            return in.skip(n);
        } catch (final IOException ex) {
            handleIoException(ex);
            return 0;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            beforeRead(IoUtils2.length(b));
            final int bytesRead = in.read(b);
            afterRead(bytesRead);
            return bytesRead;
        } catch (final IOException ex) {
            handleIoException(ex);
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            beforeRead(len);
            final int bytesRead = in.read(b, off, len);
            afterRead(bytesRead);
            return bytesRead;
        } catch (final IOException ex) {
            handleIoException(ex);
            return -1;
        }
    }
}
