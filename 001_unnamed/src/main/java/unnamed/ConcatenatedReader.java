package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * A ConcatenatedReader is a reader that concatenates multiple source readers into one.
 */

public class ConcatenatedReader extends Reader {

    public Iterator<? extends Reader> readers;
    public Reader reader;

    /**
     * Constructs a new ConcatenatedReader object with multiple source readers.
     * The readers must be given in the order they should be read in.
     *
     * @param readers the source readers, an iterable of {@link Reader Readers}
     */
    public ConcatenatedReader(final Iterable<? extends Reader> readers) {
        this.readers = Objects.requireNonNull(readers, "readers").iterator();
        // The first reader is taken at once. An empty iterable leaves it null, so reads return -1
        // straight away.
        this.reader = nextReader();
    }

    /**
     * Constructs a new ConcatenatedReader object with multiple source readers.
     * The readers must be given in the order they should be read in.
     *
     * @param readers the source readers, an array of {@link Reader Readers}
     * @throws NullPointerException if readers is {@code null}
     */
    public ConcatenatedReader(final Reader... readers) {
        this(Arrays.asList(readers));
    }

    @Override
    public void close() throws IOException {
        // Only drops the references and does not close the source readers. Reads after this return
        // -1.
        this.readers = null;
        this.reader = null;
    }

    /**
     * Returns the next readable reader to be read.
     *
     * @return Reader
     */
    private Reader nextReader() {
        return this.readers.hasNext() ? this.readers.next() : null;
    }

    @Override
    public int read() throws IOException {
        int result = -1;
        // Each exhausted reader is swapped for the next until a char arrives. When none are left,
        // the result is -1.
        while (this.reader != null && (result = this.reader.read()) == -1) {
            this.reader = nextReader();
        }
        return result;
    }

    @Override
    public int read(final char[] cbuf, int off, int len)
            throws IOException {
        Objects.requireNonNull(cbuf, "cbuf");

        // Rejects ranges outside cbuf, e.g. length 8, off 5, len 4.
        if (len < 0 || off < 0 || off + len > cbuf.length) {
            throw new IndexOutOfBoundsException("Array Size=" + cbuf.length + ", offset=" + off + ", length=" + len);
        }
        int bytesRead;
        int count = 0;
        while (this.reader != null) {
            // A read can span readers. For example, with len 10, the first gives 4 and ends, and
            // the next fills the other 6 starting at off+4.
            if ((bytesRead = this.reader.read(cbuf, off, len)) == -1) {
                this.reader = nextReader();
            } else {
                count += bytesRead;
                off += bytesRead;
                len -= bytesRead;
                if (len <= 0) {
                    break;
                }
            }
        }
        // -1 whenever nothing was copied in this call.
        return count > 0 ? count : -1;
    }
}
