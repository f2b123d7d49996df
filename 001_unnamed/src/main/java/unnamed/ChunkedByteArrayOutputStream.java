package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Output stream that keeps its bytes in a list of {@code byte[]} buffers.
 */
abstract public class ChunkedByteArrayOutputStream extends OutputStream {
    
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final int DEFAULT_SIZE = 1024;
    /**
     * count is the total bytes written. currentBufferStart is the stream offset of
     * currentBuffer[0]. bufferIndex is the position of currentBuffer in buffers.
     */
    public final List<byte[]> buffers = new ArrayList<>();
    public int currentBufferStart;
    public int bufferIndex;
    public int count;
    /**
     * This is false once openStream has handed out views of the buffers.
     */
    public boolean reusable = true;
    public byte[] currentBuffer;
    
    abstract public InputStream toInputStream();
    
    @Override
    @Deprecated
    public String toString() {
        // The bytes are decoded with the platform default charset.
        return new String(toByteArray(), Charset.defaultCharset());
    }
    
    public String toString(String charset) throws UnsupportedEncodingException {
        return new String(toByteArray(), charset);
    }
    
    @FunctionalInterface
    protected interface StreamCreator<T extends InputStream> {
        
        /**
         * Creates an input stream from a managed buffer.
         *
         * @param buf    The managed buffer.
         * @param offset The offset into the managed buffer.
         * @param length The length into the managed buffer.
         * @return A new input stream.
         */
        T create(byte[] buf, int offset, int length);
    }
    
    /**
     * Needs at least one buffer. Reusable buffers are kept and overwritten. Buffers still read by
     * an opened stream are dropped, and one fresh buffer of the first buffer's size replaces them.
     */
    public void rewind() {
        this.count = 0;
        this.currentBufferStart = 0;
        this.bufferIndex = 0;
        if (this.reusable) {
            this.currentBuffer = this.buffers.get(this.bufferIndex);
            return;
        }
        this.currentBuffer = null;
        int size = this.buffers.get(0).length;
        this.buffers.clear();
        addBuffer(size);
        this.reusable = true;
    }
    
    /**
     * Gets the current contents of this byte stream as a byte array. The result is independent of this object.
     *
     * @return the current contents of this output stream, as a byte array
     */
    public byte[] copyContent() {
        int remaining = this.count;
        if (remaining == 0) {
            // An empty stream returns a shared zero-length array.
            return EMPTY_BYTE_ARRAY;
        }
        byte[] newbuf = new byte[remaining];
        int pos = 0;
        for (byte[] buf : this.buffers) {
            // Later buffers may be longer than the written data, so only written bytes are copied.
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newbuf;
    }
    
    /**
     * Make sure that there is a buffer of at least size bytes available for writing.
     *
     * @param neededSize The needed size
     */
    public void addBuffer(final int neededSize) {
        // After a rewind, existing buffers are reused before any new one is allocated.
        if (this.bufferIndex < this.buffers.size() - 1) {
            this.currentBufferStart += this.currentBuffer.length;
            this.bufferIndex++;
            this.currentBuffer = this.buffers.get(this.bufferIndex);
        } else {
            int r;
            if (this.currentBuffer == null) {
                // The first buffer gets exactly the requested size.
                r = neededSize;
                this.currentBufferStart = 0;
            } else {
                // The new buffer is at least double the current one. For example, a full 1024-byte
                // buffer at start 0 with 1025 needed gives max(2048, 1025) = 2048, and the new
                // start is 1024.
                r = Math.max(this.currentBuffer.length << 1, neededSize - this.currentBufferStart);
                this.currentBufferStart += this.currentBuffer.length;
            }
            this.bufferIndex++;
            this.currentBuffer = new byte[r];
            this.buffers.add(this.currentBuffer);
        }
    }
    
    public void writeByte(int octet) {
        int index = this.count - this.currentBufferStart;
        // An index equal to the length means the current buffer is full.
        if (index == this.currentBuffer.length) {
            addBuffer(this.count + 1);
            index = 0;
        }
        this.currentBuffer[index] = (byte) octet;
        this.count++;
    }
    
    /**
     * Writes the buffer chunks into the given output.
     *
     * @param output The output.
     * @throws IOException Thrown when an I/O error occurs writing to the output stream.
     */
    public void copyTo(OutputStream output) throws IOException {
        int remaining = this.count;
        for (byte[] buf : this.buffers) {
            int c = Math.min(buf.length, remaining);
            output.write(buf, 0, c);
            remaining -= c;
            if (remaining == 0) {
                return;
            }
        }
    }
    
    /**
     * Gets an {@link InputStream} to read the buffer contents. buffers are wrapped for read without copying.
     *
     * @param <T>     The type of input stream to create.
     * @param creator Creates an input stream from a buffer.
     * @return An {@link InputStream} to read the buffer contents.
     */
    public <T extends InputStream> InputStream openStream(StreamCreator<T> creator) {
        int remaining = this.count;
        if (remaining == 0) {
            // An empty stream returns the shared closed stream and leaves reusable unchanged.
            return ClosedStreams.INSTANCE;
        }
        List<T> list = new ArrayList<>(this.buffers.size());
        for (byte[] buf : this.buffers) {
            int c = Math.min(buf.length, remaining);
            list.add(creator.create(buf, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        // The streams read the buffers without copying. A rewind must therefore allocate new
        // buffers rather than overwrite these bytes.
        this.reusable = false;
        return new SequenceInputStream(Collections.enumeration(list));
    }
    
    /**
     * Converts the buffers contents into a string decoding bytes using the given character set.
     *
     * @param charset The charset.
     * @return The string.
     */
    public String toString(Charset charset) {
        return new String(toByteArray(), charset);
    }
    
    public void writeBytes(byte[] b, int off, int len) {
        int newcount = this.count + len;
        int remaining = len;
        int inBufferPos = this.count - this.currentBufferStart;
        while (remaining > 0) {
            int c = Math.min(remaining, this.currentBuffer.length - inBufferPos);
            // This is the next unread source byte. For example, with off 10, len 100 and remaining
            // 40, it is 70.
            System.arraycopy(b, (off + len) - remaining, this.currentBuffer, inBufferPos, c);
            remaining -= c;
            if (remaining > 0) {
                // The new size is asked for with the final count, so a newly allocated buffer can
                // hold the rest.
                addBuffer(newcount);
                inBufferPos = 0;
            }
        }
        // count changes only after all bytes are copied.
        this.count = newcount;
    }
    
    public int readFromStream(InputStream in) throws IOException {
        int inBufferPos = this.count - this.currentBufferStart;
        int total = 0;
        // Bytes are read straight into the free part of the current buffer, until the input
        // returns -1.
        int cnt = in.read(this.currentBuffer, inBufferPos, this.currentBuffer.length - inBufferPos);
        while (cnt != -1) {
            total += cnt;
            inBufferPos += cnt;
            this.count += cnt;
            if (inBufferPos == this.currentBuffer.length) {
                // A full buffer moves on to the next one, and a newly allocated one is at least
                // twice as large.
                addBuffer(this.currentBuffer.length);
                inBufferPos = 0;
            }
            cnt = in.read(this.currentBuffer, inBufferPos, this.currentBuffer.length - inBufferPos);
        }
        return total;
    }
    
    @Override
    public void close() throws IOException {
        // 不需要做任何操作
    }
    
    /**
     * Returns the current contents of this output stream as a byte array.
     *
     * @return the contents of the stream as a byte[]
     */
    public abstract byte[] toByteArray();
    
    @Override
    public abstract void write(int b);
    
    @Override
    public abstract void write(byte[] b, int off, int len);
    
    public abstract void writeTo(OutputStream out) throws IOException;
    
    public abstract void reset();
    
    public abstract int size();
    
    /**
     * Writes the bytes read from the given input stream to this buffer.
     *
     * @param in the InputStream to read from
     * @return the number of read bytes
     * @throws IOException if read fails.
     */
    public abstract int transferFrom(InputStream in) throws IOException;
}
