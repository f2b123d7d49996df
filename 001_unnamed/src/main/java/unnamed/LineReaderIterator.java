/*
 * Iterates over the lines of a Reader one at a time, reading one line ahead so that hasNext can
 * answer without losing data. hasNext fills nextValue and next or nextLine return it and clear it,
 * so repeated hasNext calls read nothing more. Once the stream ends or close runs, finished stays
 * set and hasNext returns false.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class LineReaderIterator implements Iterator<String>, Closeable {
    public final BufferedReader bufferedReader;
    public String nextValue = null;
    public boolean finished = false;

    public LineReaderIterator(Reader reader) throws IllegalArgumentException {
        if (reader == null) {
            throw new IllegalArgumentException("Reader must not be null");
        }
        // An existing BufferedReader is used as it is instead of being wrapped a second time.
        if (reader instanceof BufferedReader) {
            bufferedReader = (BufferedReader)reader;
        } else {
            bufferedReader = new BufferedReader(reader);
        }
    }

    @Override
    public boolean hasNext() {
        if (nextValue != null) {
            return true;
        } else {
            if (finished) {
                return false;
            }
            try {
                // Lines that fail isValidLine are skipped, and the loop goes on reading; the
                // default accepts every line, so only a subclass override drops any.
                do {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        finished = true;
                        return false;
                    } else if (isValidLine(line)) {
                        nextValue = line;
                        return true;
                    }
                } while (true);
            } catch (final IOException ioe) {
                // On a read failure the iterator closes itself, passing the exception's
                // addSuppressed as the handler for that close, then rethrows wrapped in
                // IllegalStateException because Iterator methods cannot throw IOException.
                IoUtils2.closeSuppressingErrors(this, ioe::addSuppressed);
                throw new IllegalStateException(ioe);
            }
        }
    }

    public boolean isValidLine(final String line) {
        return true;
    }

    public String nextLine() {
        if (!hasNext()) {
            throw new NoSuchElementException("No more lines");
        } else {
            final String answer = nextValue;
            nextValue = null;
            return answer;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove unsupported on LineIterator");
    }

    @Override
    public void close() throws IOException {
        finished = true;
        nextValue = null;
        IoUtils2.close(bufferedReader);
    }

    @Deprecated
    public static void closeQuietly(final LineReaderIterator iterator) {
        IoUtils2.closeQuietly(iterator);
    }

    @Override
    public String next() {
        return nextLine();
    }
}
