/*
 * Declares a text MIME body part with defaults for 8bit transfer encoding, text/plain and
 * US-ASCII. Both constructors throw a NullPointerException through `throw null`, and each override
 * throws a RuntimeException, so no instance can be created or used.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class MimeTextBody extends MimeBodyPart {
    public static final String TRANSFER_ENCODING_8BIT = "8bit";
    public static final String DEFAULT_CONTENT_TYPE = "text/plain";
    public static final String DEFAULT_CHARSET = "US-ASCII";

    public MimeTextBody(String content, String charset) {
        super(null, null, null, null);
        throw null;
    }

    public MimeTextBody(String content, String mimeType, String charset) {
        super(null, null, null, null);
        throw null;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setTransferEncoding(String contentTransferEncoding) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public long getContentLength() {
        throw new RuntimeException("Stub!");
    }
}
