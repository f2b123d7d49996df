/*
 * Wraps an output stream and splits each array write into successive calls of at most chunkSize
 * bytes to the wrapped stream.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ChunkedOutputStream extends FilterOutputStream {
    public static final int DEFAULT_CHUNK_SIZE=4096;

    public final int chunkSize;

    public ChunkedOutputStream(final OutputStream outputStream) {
        this(outputStream, DEFAULT_CHUNK_SIZE);
    }

    public ChunkedOutputStream(final OutputStream outputStream, final int chunkSize) {
        super(outputStream);
        // A size of zero or less would stop the loop from advancing.
        if(chunkSize <= 0)
            throw new IllegalArgumentException();
        this.chunkSize=chunkSize;
    }

    @Override
    public void write(final byte[] data, int offset, int len) throws IOException {
        int remaining=len;

        // Hand the data to the wrapped stream in pieces of at most chunkSize bytes
        while(remaining > 0) {
            // Example: len 10000 with size 4096 writes 4096, then 4096, then 1808 bytes; len 0
            // writes nothing.
            final int chunk=Math.min(remaining, chunkSize);
            out.write(data, offset, chunk);
            remaining-=chunk;
            offset+=chunk;
        }
    }
}
