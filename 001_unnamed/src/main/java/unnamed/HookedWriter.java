/*
 * Adds overridable hooks around every write, append, flush and close of the broadcasting writer.
 * Each write or append computes a character count, calls beforeWrite with it, delegates to the
 * superclass, then calls afterWrite with the same count. Any IOException raised in these steps,
 * including one thrown by a hook, is passed to handleIoException, which rethrows by default, so
 * the base class behaves like its parent while subclasses observe or intercept.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;

public class HookedWriter extends BroadcastWriter {

    public HookedWriter(Collection<Writer> branches) {
        super(branches);
    }

    public HookedWriter(Writer... branches) {
        super(branches);
    }

    /**
     * Runs before the delegate call with the number of characters about to be written; empty here,
     * so overriding it adds behavior without changing the write.
     */
    public void beforeWrite(final int n)
            throws IOException {
    }

    /**
     * Runs only when the delegate call returned normally, with the count passed to beforeWrite.
     */
    public void afterWrite(final int n)
            throws IOException {
    }

    /**
     * If an override returns instead of throwing, the failed operation completes silently and the
     * append methods still return this.
     */
    public void handleIoException(IOException ex)
            throws IOException {
        throw ex;
    }

    @Override
    public void close()
            throws IOException {
        try {
            super.close();
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void flush()
            throws IOException {
        try {
            super.flush();
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final char[] b)
            throws IOException {
        try {
            int n = IoUtils2.arrayLength(b);
            beforeWrite(n);
            super.write(b);
            afterWrite(n);
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final char[] b, final int off, final int len)
            throws IOException {
        try {
            beforeWrite(len);
            super.write(b, off, len);
            afterWrite(len);
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final int b)
            throws IOException {
        try {
            // A single character counts as one for both hooks.
            beforeWrite(1);
            super.write(b);
            afterWrite(1);
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final String str)
            throws IOException {
        try {
            int n = IoUtils2.textLength(str);
            beforeWrite(n);
            super.write(str);
            afterWrite(n);
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final String str, final int off, final int len)
            throws IOException {
        try {
            beforeWrite(len);
            super.write(str, off, len);
            afterWrite(len);
        } catch (IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public Writer append(final char c)
            throws IOException {
        try {
            beforeWrite(1);
            super.append(c);
            afterWrite(1);
        } catch (IOException ex) {
            handleIoException(ex);
        }
        return this;
    }

    @Override
    public Writer append(final CharSequence csq)
            throws IOException {
        try {
            int n = IoUtils2.textLength(csq);
            beforeWrite(n);
            super.append(csq);
            afterWrite(n);
        } catch (IOException ex) {
            handleIoException(ex);
        }
        return this;
    }

    @Override
    public Writer append(final CharSequence csq, final int start, final int end)
            throws IOException {

        // Count is end minus start, e.g. start 2 and end 7 report 5 characters to both hooks.
        int n = end - start;
        try {
            beforeWrite(n);
            super.append(csq, start, end);
            afterWrite(n);
        } catch (IOException ex) {
            handleIoException(ex);
        }
        return this;
    }
}
