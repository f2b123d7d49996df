/*
 * Wraps a byte stream and turns each LF that has no CR before it into CR LF, passing every other
 * byte through unchanged. read tracks the last source byte in previousCr and currentLf, and
 * pendingLf holds the LF still owed after an inserted CR. When normalizeEol is set, the end of
 * input gets CR LF, or only LF after a trailing CR, before -1 is returned.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LineEndingInputStream extends InputStream {
    public final InputStream target;
    public final boolean normalizeEol;

    public boolean previousCr = false;
    public boolean currentLf = false;
    public boolean pendingLf = false;
    public boolean endOfStream = false;

    public LineEndingInputStream(InputStream target, boolean normalizeEol) {
        this.target = target;
        this.normalizeEol = normalizeEol;
    }

    @Override
    public void close() throws IOException {
        super.close();
        target.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark not supported");
    }

    @Override
    public int read() throws IOException {
        if (endOfStream) {
            // The flags persist after the end is reached, so repeated reads step through the tail
            // bytes and then keep returning -1.
            return emitPendingEol();
        }
        if (pendingLf) {
            pendingLf = false;
            return ('\n');
        }
        // Captured before fetchNext overwrites previousCr with the state of the new byte.
        boolean lastWasCR = previousCr;
        int currentByte = fetchNext();
        if (endOfStream) {
            return emitPendingEol();
        }
        if (currentByte == '\n' && !lastWasCR) {
            pendingLf = true;
            return('\r');
        }
        return currentByte;
    }

    private int fetchNext() throws IOException {
        int currentByte = target.read();
        endOfStream = (currentByte == -1);
        if (!endOfStream) {
            previousCr = (currentByte == '\r');
            currentLf = (currentByte == '\n');
        }
        return currentByte;
    }

    // At end of stream, optionally appends a missing CR/LF pair
    private int emitPendingEol() {
        if (!normalizeEol) return -1;
        // A source ending in 'a', or an empty source, gives CR, then LF on the next call, then -1.
        if (!currentLf && !previousCr) {
            previousCr = true;
            return '\r';
        } else if (!currentLf) {
            previousCr = false;
            currentLf = true;
            return '\n';
        } else {
            return -1;
        }
    }
}
