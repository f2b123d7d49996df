package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 这是同步的，所以没有两个线程可以同时调用此类的方法。
 * 如果没有指定初始大小，默认大小为1024字节。
 */
public class GrowableByteBuffer extends ChunkedByteArrayOutputStream {

    /**
     * Creates an instance with an initial buffer size of 1024 bytes.
     */
    public GrowableByteBuffer() {
        this(1024);
    }

    /**
     * Makes a new instance.
     *
     * @param estimatedSize The estimated size of the content.
     */
    public GrowableByteBuffer(final int estimatedSize) {
        // Zero is allowed; only negative sizes are rejected.
        if (estimatedSize < 0) {
            throw new IllegalArgumentException("Negative initial size: " + estimatedSize);
        }
        // The first chunk is added under the same lock that guards every other buffer access.
        synchronized (this) {
            addBuffer(estimatedSize);
        }
    }

    /**
     * Reads the whole input stream into a new buffer and returns the
     * buffered content as an input stream.
     *
     * @param inputStream    Input stream
     * @param estimatedSize estimated size of the output stream
     * @return the input stream.
     * @throws IOException If an I/O error occurs.
     */
    public static InputStream readFromStream(final InputStream inputStream, final int estimatedSize) throws IOException {
        // The returned stream is built before try-with-resources closes the buffer.
        try (GrowableByteBuffer outputStream = new GrowableByteBuffer(estimatedSize)) {
            outputStream.transferFrom(inputStream);
            return outputStream.toInputStream();
        }
    }

    /**
     * Reads the whole input stream into a new buffer of 1024 bytes initial size
     * and returns the buffered content as an input stream.
     *
     * @param inputStream Input stream
     * @return the input stream.
     * @throws IOException If an I/O error occurs.
     */
    public static InputStream readFromStream2(final InputStream inputStream) throws IOException {
        return readFromStream(inputStream, 1024);
    }

    /**
     * Gets the current contents of this byte stream as an input stream.
     * 从缓冲池数据创建输入流
     *
     * @return the current contents of this buffer as an input stream.
     */
    @Override
    public synchronized InputStream toInputStream() {
        // Each chunk is wrapped by the ByteArrayInputStream constructor reference.
        return openStream(ByteArrayInputStream::new);
    }

    /**
     * Reads the content of the given input stream into this buffer.
     *
     * @param input The input stream.
     * @return The number of bytes transferred.
     * @throws IOException         If an I/O error occurs.
     */
    @Override
    public synchronized int transferFrom(final InputStream input) throws IOException {
        return writeFromStream(input);
    }

    /**
     * Resets the buffer.
     */
    @Override
    public synchronized void reset() {
        // Delegates to the parent's rewind.
        super.rewind();
    }

    /**
     * Returns the current size of the buffer.
     *  返回缓冲区当前大小
     * @return the value of the <code>count</code> field, which is the number
     * of valid bytes in this output stream.
     */
    @Override
    public synchronized int size() {
        return count;
    }

    /**
     * Copies this buffer's contents into a byte array.
     *  将此缓冲区的内容复制为BYTE [] 数组
     * @return the buffer's contents as a byte array
     */
    @Override
    public synchronized byte[] toByteArray() {
        return copyContent();
    }

    /**
     * 将特定字节写入到缓冲区。
     * off为负或大于bytes.length、len为负或off+len大于bytes.length时，
     * 抛出IndexOutOfBoundsException异常。
     */
    @Override
    public void write(final byte[] bytes, final int off, final int len) {
        // off + len < 0 catches int overflow. For example, off = 10 and len = Integer.MAX_VALUE
        // wrap to a negative sum that would otherwise pass the bytes.length check.
        if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        // Zero-length writes return before taking the lock.
        if (len == 0) {
            return;
        }
        // Bounds are checked outside the lock because they touch only the arguments.
        synchronized (this) {
            writeBytes(bytes, off, len);
        }
    }


    /**
     * Writes a byte to the buffer.
     *  把字节写入缓冲区
     * @param b The byte to write.
     */
    @Override
    public synchronized void write(final int b) {
        writeByte(b);
    }

    /**
     * 将此缓冲区的内容写入给定的输出流。
     *
     * @param outputStream the OutputStream to write to
     * @throws IOException if an I/O error occurs
     */
    @Override
    public synchronized void writeTo(final OutputStream outputStream) throws IOException {
        copyTo(outputStream);
    }
}
