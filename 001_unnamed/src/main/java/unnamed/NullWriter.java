package unnamed;

import java.io.Writer;

/**
 * 一般来说，{@code Writer} 是字符流的抽象类，但对于空的输出写入者来说，我们实际上是无法写入数据的，能够直接略过
 */
public class NullWriter extends Writer {

    /**
     * A singleton.
     */
    public static final NullWriter NULL_WRITER = new NullWriter();

    //以下的关于所有写入的方法，我们全部不进行实现，或者返回当前类对象
    //原因是将字符实际数据写入到Null Writer

    /**
     * @param cbuf The character buffer to write
     */
    @Override
    public void write(final char[] cbuf) {
        // to /dev/null
    }

    /**
     * 返回当前类对象，但是没进行任何的操作
     *
     * @param c The int to append
     * @return 当前类对象
     */
    @Override
    public Writer append(final char c) {
        // Every write, append, flush and close discards its input and never throws; close does not
        // stop later writes. Appends return this so calls can chain.
        return this;
    }

    /**
     * @param str The string to write
     */
    @Override
    public void write(final String str) {
        // to /dev/null
    }

    /**
     * @param cbuf  字符缓冲区
     * @param off   偏移
     * @param len   长度
     */
    @Override
    public void write(final char[] cbuf, final int off, final int len) {
        // to /dev/null
    }

    /**
     * 返回当前类对象，但是没进行任何的操作
     *
     * @param csq The character sequence to append
     * @return 当前类对象
     */
    @Override
    public Writer append(final CharSequence csq) {
        // A null csq is never read, so no "null" text is produced and no exception is raised.
        return this;
    }

    /**
     * @param str The string to write
     * @param off The offset
     * @param len The number of characters to write
     */
    @Override
    public void write(final String str, final int off, final int len) {
        // to /dev/null
    }

    /**
     * 返回当前类对象，但是没进行任何的操作
     *
     * @param csq
     * @param start
     * @param end
     * @return 当前类对象
     */
    @Override
    public Writer append(final CharSequence csq, final int start, final int end) {
        // start and end are not checked, so out-of-range bounds do not throw as they would in
        // Writer.append.
        return this;
    }

    /**
     * @param idx The character to write
     */
    @Override
    public void write(final int idx) {
        // to /dev/null
    }

    /**
     * Close the stream.
     */
    @Override
    public void close() {
        // to /dev/null
    }

    /**
     * Flush the stream.
     */
    @Override
    public void flush() {
        // to /dev/null
    }

}
