/*
 * Turns a character Reader into a byte InputStream by encoding through a CharsetEncoder.
 * fillBuffer reads characters into charBuffer and encodes them into byteBuffer; both read methods
 * drain byteBuffer and call fillBuffer whenever it is empty. Between calls both buffers stay in
 * read mode. endOfInput and the last CoderResult decide whether fillBuffer reads more characters
 * or only encodes what is pending. Closing the stream closes the Reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;

public class ReaderInputStream extends InputStream {
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    public final Reader reader;
    public final CharsetEncoder encoder;
    public final CharBuffer charBuffer;
    /**
     * Holds encoded bytes. Its size is fixed at 128 whatever bufferSize is, because bufferSize
     * only sizes charBuffer.
     */
    public final ByteBuffer byteBuffer;
    /**
     * Result of the latest encode call; it stays null until the first fillBuffer.
     */
    public CoderResult coderResult;
    public boolean endOfInput;
    public ReaderInputStream(Reader reader, CharsetEncoder encoder) {
        this(reader, encoder, DEFAULT_BUFFER_SIZE);
    }

    @Deprecated
    public ReaderInputStream(Reader reader) {
        this(reader, Charset.defaultCharset());
    }

    public ReaderInputStream(Reader reader, Charset charset) {
        this(reader, charset, DEFAULT_BUFFER_SIZE);
    }

    public ReaderInputStream(Reader reader, String charsetName) {
        this(reader, charsetName, DEFAULT_BUFFER_SIZE);
    }

    public ReaderInputStream(Reader reader, String charsetName, int bufferSize) {
        this(reader, Charset.forName(charsetName), bufferSize);
    }

    /**
     * Malformed or unmappable characters are replaced rather than raising an error. The
     * constructors that take a CharsetEncoder keep whatever actions that encoder already has.
     */
    public ReaderInputStream(Reader reader, Charset charset, int bufferSize) {
        this(reader,
            charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE),
            bufferSize);
    }

    public ReaderInputStream(Reader reader, CharsetEncoder encoder, int bufferSize) {
        this.reader = reader;
        this.encoder = encoder;
        // Both buffers are flipped right after allocation, so they start empty in read mode and
        // the first read calls fillBuffer.
        this.charBuffer = CharBuffer.allocate(bufferSize);
        ((Buffer) charBuffer).flip();
        byteBuffer = ByteBuffer.allocate(128);
        ((Buffer) byteBuffer).flip();
    }

    private void fillBuffer() throws IOException {
        // Characters are read only when the encoder last reported underflow, meaning it needs more
        // input. After an overflow, the pending characters are encoded again into freshly
        // compacted byte space.
        if (!endOfInput && (coderResult == null || coderResult.isUnderflow())) {
            // Compacting keeps the unencoded characters at the front, and the Reader fills only
            // the free tail of the array.
            charBuffer.compact();
            final int position = charBuffer.position();
            final int c = reader.read(charBuffer.array(), position, charBuffer.remaining());
            if (c == -1) {
                endOfInput = true;
            } else {
                ((Buffer) charBuffer).position(position+c);
            }
            ((Buffer) charBuffer).flip();
        }
        byteBuffer.compact();
        // Once the Reader is exhausted, passing endOfInput tells the encoder that no more
        // characters follow.
        coderResult = encoder.encode(charBuffer, byteBuffer, endOfInput);
        ((Buffer) byteBuffer).flip();
    }
    @Override
    public void close() throws IOException {
        reader.close();
    }

    @Override
    public int read(byte[] array) throws IOException {
        return read(array, 0, array.length);
    }

    @Override
    public int read(byte[] array, int off, int len) throws IOException {
        Objects.requireNonNull(array, "array");
        if (len < 0 || off < 0 || off + len > array.length) {
            throw new IndexOutOfBoundsException("Array Size=" + array.length +
                ", offset=" + off + ", length=" + len);
        }

        int read = 0;
        // A zero length returns 0 at once, even after the end of input.
        if (len == 0) {
            return 0;
        }

        // Keeps refilling until len bytes are copied or the input ends, so one call may block on
        // the Reader several times. For example, len 300 with the 128-byte buffer needs at least
        // three refills.
        while (len > 0) {
            if (byteBuffer.hasRemaining()) {
                final int c = Math.min(byteBuffer.remaining(), len);
                byteBuffer.get(array, off, c);
                off += c;
                len -= c;
                read += c;
            } else {
                fillBuffer();
                if (endOfInput && !byteBuffer.hasRemaining()) {
                    break;
                }
            }
        }
        // Returns -1 only when nothing was copied and the input has ended; a partial last chunk
        // returns its byte count.
        return read == 0 && endOfInput ? -1 : read;
    }

    @Override
    public int read() throws IOException {
        for (;;) {
            if (byteBuffer.hasRemaining()) {
                // Masking with 0xFF maps the signed byte into 0 to 255, so -1 becomes 255 and -1
                // stays free to mean end of stream.
                return byteBuffer.get() & 0xFF;
            }
            fillBuffer();
            if (endOfInput && !byteBuffer.hasRemaining()) {
                return -1;
            }
        }
    }
}
