/*
 * Simulates a character stream of fixed length without holding any data. Reads only advance a
 * position counter up to size and pass each char or block to readNext or consumeChars, which a
 * subclass can override to supply data. Once position reaches size, the next read or skip sets eof
 * and either returns -1 or throws EOFException; after that, reads and skips throw IOException
 * until reset or close clears eof. mark records the position, and reset returns to it as long as
 * the read-ahead limit has not been passed.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

/**
 * 读取的字符有限制的读者。
 * <p>例如，这可以用于从内存中的数据读取以提供一个具体的{@link java.io.Reader}实现。</p>
 */
public class LimitedMarkReader extends Reader {

    /**
     * Chars consumed so far; a read or skip that runs past size is clamped back to size.
     */
    public long position;
    /**
     * -1 means no mark is set, and reset refuses to run in that state.
     */
    public long mark;

    public long readAheadLimit;
    public boolean eof;
    public final boolean markable;
    public final boolean throwOnEof;

    public final long size;

    /**
     * 创建新实例
     */
    public LimitedMarkReader() {

        // With size 0, the first read already hits end of input.
        this(0L, true, false);
    }

    /**
     * 创建新实例
     * @param size
     */

    public LimitedMarkReader(final long size) {

        this(size, true, false);
    }

    /**
     * 创建新实例
     *
     * @param size       following chars
     * @param markable   whether mark/reset is supported
     * @param throwOnEof should an exception be thrown on EOF or -1 returned
     */
    public LimitedMarkReader(final long size, final boolean markable, final boolean throwOnEof) {
        mark = -1;
        this.size = size;
        this.markable = markable;
        this.throwOnEof = throwOnEof;
    }

    @Override
    public void close() throws IOException {
        // Returns the reader to its freshly built state, so it can be read again from the start.
        eof = false;
        position = 0;
        mark = -1;
    }

    /**
     * Marks the end of input; throws or returns -1 depending on the settings.
     */
    private int onEndOfInput() throws EOFException {
        eof = true;
        if (throwOnEof) {
            throw new EOFException();
        }
        return -1;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Get the size of the input.
     *
     * @return The size.
     */
    public long getSize() {
        return size;
    }

    /**
     * 标记。
     *
     * @param readLimit
     */
    @Override
    public synchronized void mark(final int readLimit) {
        if (!markable) {
            throw new UnsupportedOperationException("Mark not supported");
        }
        this.mark = position;
        this.readAheadLimit = readLimit;
    }

    @Override
    public boolean markSupported() {
        return markable;
    }

    @Override
    public int read() throws IOException {
        if (eof) {
            throw new IOException("Read after end of file");
        }
        if (position == size) {
            // Only the read after the last char reports the end; earlier reads return readNext's
            // value.
            return onEndOfInput();
        }
        position++;
        return readNext();
    }

    @Override
    public int read(final char[] chars) throws IOException {
        return read(chars, 0, chars.length);
    }

    @Override
    public int read(final char[] chars, final int off, final int len) throws IOException {
        if (eof) {
            throw new IOException("Read after end of file");
        }

        if (position == size) {
            return onEndOfInput();
        }
        // Example: with size 10, position 8 and len 5, position becomes 13, newlen is 5 - 3 = 2
        // and position is clamped to 10, so only 2 chars reach consumeChars.
        position += len;
        int newlen = len;
        if (position > size) {
            newlen = (int) (len - (position - size));
            position = size;
        }
        consumeChars(chars, off, newlen);
        return newlen;
    }

    /**
     * 将读取位置重置为先前标记的位置。
     *
     */
    @Override
    public synchronized void reset() throws IOException {
        if (!markable) {
            throw new UnsupportedOperationException("Mark not supported");
        }
        if (mark < 0) {
            throw new IOException("No position has been marked");
        }
        // Example: with mark 4 and limit 3, reset works up to position 7 and fails from position
        // 8.
        if (position > mark + readAheadLimit) {
            throw new IOException(
                "Marked position [" + mark + "] is no longer valid - passed the read limit [" +
                readAheadLimit + "]");
        }
        position = mark;
        // Clearing eof lets reading resume even after the end was reached.
        eof = false;
    }

    @Override
    public long skip(final long numberOfChars) throws IOException {
        if (eof) {
            throw new IOException("Skip after end of file");
        }

        if (position == size) {
            return onEndOfInput();
        }
        position += numberOfChars;
        long returnValue = numberOfChars;
        if (position > size) {
            returnValue -= (position - size);
            position = size;
        }
        return returnValue;
    }

    /**
     * 使用此方法读取数据是未实现、由子类覆盖。
     * @return 返回值
     */
    public int readNext() {
        // 默认的实现，供子类覆盖
        return 0;
    }

    /**
     * 使用此方法读取数据是未实现、由子类覆盖。
     * @param buffer 缓冲区
     * @param offset 偏移
     * @param length 长度
     */
    public void consumeChars(final char[] buffer, final int offset, final int length) {
        // 默认的实现，供子类覆盖
    }
}
