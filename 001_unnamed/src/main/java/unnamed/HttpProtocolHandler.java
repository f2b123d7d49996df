/*
 * Deprecated MessageParser implementation. Its signatures cover building protocol values from
 * major and minor numbers, building status lines and request objects, and parsing these from a
 * Chain or a string. Every constructor and method body throws RuntimeException("Stub!"), so no
 * instance can be created and no parse can run.
 */
package unnamed;

import androidx.annotation.IntRange;

@Deprecated
public class HttpProtocolHandler implements MessageParser {
    /**
     * DEFAULT holds null, so code that reads it gets null rather than a handler.
     */
    public static final HttpProtocolHandler DEFAULT = null;
    public HttpHeaders2 protocol;

    public HttpHeaders2 createProtocol(int major, int minor) {
        throw new RuntimeException("Stub!");
    }

    public void reset(Chain chain, IntRange lineParser) {
        throw new RuntimeException("Stub!");
    }

    /**
     * accepts, parseHeader, parseEntity, parseMessage and parseBodyInfo are the MessageParser
     * overrides, and each throws on every call.
     */
    @Override
    public boolean accepts(Chain chain, IntRange byteChannel) {
        throw new RuntimeException("Stub!");
    }

    public HttpRequest buildAuthHeader(String credentials, String value, HttpHeaders2 advHeader) {
        throw new RuntimeException("Stub!");
    }

    public StatusLine buildStatusLine(HttpHeaders2 httpWebRequest, int theAlignmentPolicy, String tabPage) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public NamedValueNode parseHeader(Chain chain) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    @Override
    public StatusLine parseEntity(Chain chain, IntRange lineParser) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    /**
     * The static helpers take the raw string plus a MessageParser instead of working on an
     * instance, and they throw as well.
     */
    public static final NamedValueNode parseHeaderValue(String str, MessageParser defHandler) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public HttpProtocolHandler() {
        throw new RuntimeException("Stub!");
    }

    public HttpProtocolHandler(HttpHeaders2 httpProtocol) {
        throw new RuntimeException("Stub!");
    }

    public static final HttpRequest parseRequest(String str, MessageParser defHandler) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public static final HttpHeaders2 parseProtocol(String str, MessageParser defHandler) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpHeaders2 parseMessage(Chain chain, IntRange lineParser) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public static final StatusLine parseResponse(String str, MessageParser defHandler) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpRequest parseBodyInfo(Chain chain, IntRange lineParser) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }
}
