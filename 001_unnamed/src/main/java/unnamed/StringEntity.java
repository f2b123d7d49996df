/*
 * HTTP entity whose body is a string encoded once, at construction, in the given charset. The
 * length, the content stream and writeTo all serve those stored bytes, and toString returns the
 * original text. An unknown charset name makes the constructor throw UnsupportedCharsetException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

public class StringEntity extends AbstractHttpEntity2 {
    public final byte[] content;
    public final String requestBody;

    public StringEntity(String text, String charset) {
        this.requestBody = text;
        try {
            this.content = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException(charset);
        }
        setContentCharset(charset);
    }

    @Override
    public long getContentLength() {
        return this.content.length;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (outputStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Every call writes the full content, and getContent returns a new stream each time, so
        // the entity can be sent more than once.
        outputStream.write(this.content);
        outputStream.flush();
    }

    @Override
    public String toString() {
        return this.requestBody;
    }
}
