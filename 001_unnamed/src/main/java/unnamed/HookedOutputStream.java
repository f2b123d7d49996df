package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The write hooks get the requested length, not a measured one. Every IOException, including ones
 * thrown by the hooks, goes through handleIoException.
 */
public class HookedOutputStream extends FilterOutputStream {

    public HookedOutputStream(final OutputStream out) {
        super(out);
    }


    /**
     * Receives 1 for write(int), otherwise the array length or len.
     */
    public void beforeWrite(final int n) throws IOException {
    }


    public void afterWrite(final int n) throws IOException {
    }


    public void handleIoException(final IOException ex) throws IOException {
        throw ex;
    }


    public void propagateIoException(final IOException ex) throws IOException {
        handleIoException(ex);
    }




    @Override
    public void close() throws IOException {
        IoUtils2.close(out, new ErrorForwardingConsumer(this));
    }


    @Override
    public void flush() throws IOException {
        try {
            out.flush();
        } catch (final IOException ex) {
            handleIoException(ex);
        }
    }

    @Override
    public void write(final int idx) throws IOException {
        try {
            beforeWrite(1);
            out.write(idx);
            afterWrite(1);
        } catch (final IOException ex) {
            // If the handler returns normally, the caller sees the write as completed.
            handleIoException(ex);
        }
    }

    /**
     * Write a byte array.
     * <p>
     * This implementation does not delegate to the single byte write method.
     * </p>
     */
    @Override
    public void write(final byte[] buts) throws IOException {
        try {
            final int len = IoUtils2.length(buts);
            beforeWrite(len);
            out.write(buts);
            afterWrite(len);
        } catch (final IOException ex) {
            handleIoException(ex);
        }
    }

    /**
     * Write a byte array.
     * <p>
     * This implementation does not delegate to the single byte write method.
     * </p>
     *
     * @param b
     *            the byte array to write.
     * @param off
     *            the start offset.
     * @param len
     *            the number of bytes to write.
     */
    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        // Delegates the whole range at once, whereas FilterOutputStream's own version writes byte
        // by byte.
        try {
            beforeWrite(len);
            out.write(b, off, len);
            afterWrite(len);
        } catch (final IOException ex) {
            handleIoException(ex);
        }
    }

}
