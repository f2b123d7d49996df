package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An entity that can be sent or received with an HTTP message.
 */
@Deprecated
public interface HttpEntity {

    boolean isRepeatable();

    boolean isChunkedEncoding();

    long getContentLength();

    NamedValueNode getContentType();

    NamedValueNode getContentEncoding();

    /**
     * Declared to throw IllegalStateException as well as IOException, so callers must be ready for
     * both.
     */
    InputStream getContent() throws IOException, IllegalStateException;


    void writeTo(OutputStream outstream) throws IOException;

    boolean isStreamed();


    void release() throws IOException;

}
