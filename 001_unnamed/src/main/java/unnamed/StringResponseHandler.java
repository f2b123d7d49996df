/*
 * Reads an HTTP response body fully into a String in the given charset and keeps it in
 * responseBody. It then hands that text to the subclass's parseBody, which converts it to T.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP response handler to transform string from response body.
 *
 */
public abstract class StringResponseHandler<T> extends ResponseHandler<T> {
    public static final int BUFFER_SIZE = 1024;

    public String responseBody;

    @Override
    public T parse(InputStream responseStream, String charset) throws IOException {
        // The text is stored before parsing, so getResponseBody and toString still return the raw
        // body if parseBody throws.
        responseBody = readStream(responseStream, charset);
        return parseBody(responseBody);
    }

    public abstract T parseBody(String responseBody) throws IOException;

    /**
     * A null stream throws IllegalArgumentException. Otherwise the stream is read in 1024-byte
     * chunks until read returns -1, and both streams are closed in finally even when reading
     * fails. An unsupported charset name makes toString throw UnsupportedEncodingException.
     */
    public String readStream(InputStream is, String charset) throws IOException {
        if (is == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toString(charset);
        } finally {
            CloseUtils.close(is);
            CloseUtils.close(outputStream);
        }
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getResponseString() {
        return responseBody;
    }

    @Override
    public String toString() {
        return responseBody == null ? super.toString() : responseBody;
    }
}
