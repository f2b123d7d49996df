/*
 * Output stream base that counts the bytes written and calls switchToDisk once, when a write would
 * push the count past the threshold. Subclasses supply both the target stream and the switch. Each
 * write checks the threshold first, then writes to whatever getStream returns, then adds to the
 * count, so getStream must return the new target as soon as switchToDisk has run.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class DeferredOutputStream extends OutputStream {
    public boolean thresholdReached;
    public final int threshold;
    public long written;

    public abstract OutputStream getStream() throws IOException;

    public abstract void switchToDisk() throws IOException;

    public DeferredOutputStream(int threshold) {
        this.threshold = threshold;
    }

    public boolean isOverThreshold() {
        return this.written > ((long) this.threshold);
    }

    public void setWritten(long written) {
        this.written = written;
    }

    public void checkThreshold(int count) throws IOException {
        // The comparison is strict: with threshold 10 and 10 bytes written nothing switches, while
        // one more byte (11 > 10) switches.
        if (!this.thresholdReached && this.written + ((long) count) > ((long) this.threshold)) {
            this.thresholdReached = true;
            switchToDisk();
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } catch (IOException e) {
        }
        // A failing flush is swallowed so the underlying stream still gets closed.
        getStream().close();
    }

    @Override
    public void flush() throws IOException {
        getStream().flush();
    }

    public long getByteCount() {
        return this.written;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public void reset() {
        // Clears the flag as well, so the next write that passes the threshold calls switchToDisk
        // again.
        this.thresholdReached = false;
        this.written = 0;
    }

    @Override
    public void write(int b) throws IOException {
        checkThreshold(1);
        getStream().write(b);
        this.written++;
    }

    @Override
    public void write(byte[] b) throws IOException {
        checkThreshold(b.length);
        getStream().write(b);
        this.written += (long) b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        checkThreshold(len);
        getStream().write(b, off, len);
        this.written += (long) len;
    }
}
