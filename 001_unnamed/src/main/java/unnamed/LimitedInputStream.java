/*
 * InputStream wrapper that stops after max bytes. A negative max means no limit. pos counts bytes
 * consumed, and mark saves pos so reset can restore it alongside the wrapped stream's own mark.
 * Closing can leave the wrapped stream open when closeUnderlying is false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    public final long max;

    public long pos = 0;

    /**
     * Holds -1 until mark is first called.
     */
    public long mark = -1;

    public boolean closeUnderlying = true;

    public final InputStream in;

    public LimitedInputStream(final InputStream in) {
        this(in, -1);
    }

    public LimitedInputStream(final InputStream in, final long pMax) {
        super();
        this.max = pMax;
        this.in = in;
    }

    @Override
    public int available() throws IOException {
        // Once the limit is reached, reports 0 even if the wrapped stream has more data.
        if (max >= 0 && pos >= max) {
            return 0;
        }
        return in.available();
    }

    @Override
    public void close() throws IOException {
        if (closeUnderlying) {
            in.close();
        }
    }

    public void setCloseUnderlying(boolean closeUnderlying) {
        this.closeUnderlying = closeUnderlying;
    }

    @Override
    public synchronized void mark(final int readLimit) {
        in.mark(readLimit);
        // Saves the byte count so reset can roll pos back together with the wrapped stream.
        mark = pos;
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (max >= 0 && pos >= max) {
            return -1;
        }
        final int result = in.read();
        pos++;
        return result;
    }

    @Override
    public int read(final byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (max >= 0 && pos >= max) {
            return -1;
        }
        // Caps the request at the remaining allowance. Example: max=10, pos=7, len=8 reads at most
        // 3 bytes. The int cast is bounded by len.
        final long maxRead = max >= 0 ? Math.min(len, max - pos) : len;
        final int bytesRead = in.read(b, off, (int) maxRead);

        // At end of stream pos is left unchanged.
        if (bytesRead == -1) {
            return -1;
        }

        pos += bytesRead;
        return bytesRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        in.reset();
        pos = mark;
    }

    @Override
    public long skip(final long n) throws IOException {
        // Clamps the skip to the remaining allowance in the same way as read, and advances pos
        // only by the bytes actually skipped.
        final long toSkip = max >= 0 ? Math.min(n, max - pos) : n;
        final long skippedBytes = in.skip(toSkip);
        pos += skippedBytes;
        return skippedBytes;
    }

    @Override
    public String toString() {
        return this.in.toString();
    }

    public boolean isCloseUnderlying(){
        return closeUnderlying;
    }
}
