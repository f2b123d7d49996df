/*
 * Wraps an InputStream and turns each CR and each CRLF pair into a single LF, reading one byte at
 * a time. readRaw records in lastWasCr and lastWasLf what the last real byte was, and sets
 * endOfStream at -1. read uses the CR flag from before the read to drop the LF of a CRLF, and
 * emitTrailing can append one final LF at end of stream. Bulk reads go through InputStream's
 * default read(byte[], int, int), which calls read() for each byte.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class NewlineNormalizingStream extends InputStream {

    public final InputStream target;

    public final boolean addTrailingNewline;

    /**
     * Describe the last byte taken from target; both flags keep their values after end of stream,
     * which emitTrailing relies on.
     */
    public boolean lastWasLf = false;

    public boolean lastWasCr = false;

    public boolean endOfStream = false;

    public NewlineNormalizingStream(final InputStream stream, final boolean addTrailingNewline) {
        this.target = stream;
        this.addTrailingNewline = addTrailingNewline;
    }

    @Override
    public void close() throws IOException {
        super.close();
        this.target.close();
    }

    private int readRaw() throws IOException {
        final int readByte = this.target.read();
        this.endOfStream = readByte == -1;

        if (this.endOfStream) {
            return readByte;
        }

        this.lastWasLf = readByte == 0xA;
        this.lastWasCr = readByte == 0xD;

        return readByte;
    }

    /**
     * Marking is refused; markSupported is inherited and returns false.
     */
    @Override
    public synchronized void mark(final int readlimit)  {
        throw new UnsupportedOperationException("Mark not" + "supported");
    }

    /**
     * At end of stream, returns '\n' once when addTrailingNewline is set and the input ended in
     * neither LF nor CR, since a final CR was already turned into LF. It sets lastWasLf so later
     * calls return -1. Empty input with the flag set yields a single "\n".
     */
    private int emitTrailing(final boolean wasPreviousLineCr) {
        if (!wasPreviousLineCr) {
            if (this.addTrailingNewline && !this.lastWasLf) {
                this.lastWasLf = true;
                return (int) '\n';
            } else {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int read() throws IOException {

        // Captured before readRaw overwrites the flags, so it tells whether the byte before this
        // one was a CR.
        final boolean wasPreviousLineCr = this.lastWasCr;

        if (this.endOfStream) {
            return emitTrailing(wasPreviousLineCr);
        }

        int nextByte = readRaw();

        if (this.endOfStream) {
            return emitTrailing(wasPreviousLineCr);
        }

        // A CR is always emitted as LF.
        if (this.lastWasCr) {
            return (int) '\n';
        }

        // An LF right after a CR is dropped by reading again: for "a\r\nb" the calls return 'a',
        // then '\n' from the CR, then 'b'. The recursive call sees lastWasCr false, so it recurses
        // at most once.
        if (wasPreviousLineCr) {
            if (this.lastWasLf) {
                nextByte = read();
            }
        }

        return nextByte;
    }

}
