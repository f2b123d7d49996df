/*
 * Replays the wrapped bytes in an endless loop and never returns -1; an empty array makes read
 * throw ArithmeticException.
 */
package unnamed;

import java.io.InputStream;

public class ByteArrayStream extends InputStream {
    public final byte[] data;

    /**
     * Starts before index 0 so the first read returns data[0].
     */
    public int position = -1;

    public ByteArrayStream(byte[] data) {
        this.data = data;
    }

    @Override
    public int read() {
        position = (position + 1) % data.length;
        return data[position] & 0xFF;
    }
}
