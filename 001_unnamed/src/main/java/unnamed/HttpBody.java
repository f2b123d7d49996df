package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract http entity.
 */
public interface HttpBody {
    /**
     * Retrieve content input stream.
     *
     * @return input stream.
     * @throws IOException if I/O error.
     */
    InputStream getContent() throws IOException;

    /**
     * Write data to output stream.
     *
     * @param out output stream.
     * @throws IOException if I/O error.
     */
    void writeTo(OutputStream out) throws IOException;

    /**
     * Retrieve content length.
     *
     * @return entity content length.
     */
    long getContentLength();

    /**
     * Retrieve charset.
     *
     * @return charset.
     */
    String getCharsetName();
}
