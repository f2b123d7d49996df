/*
 * Declares a deprecated base connection implementing LegacyConnection. It pairs request writing
 * (header, body, entity, flush) with receiving the response and giving access to headers, the
 * route and metrics. Each constructor and method body shown throws RuntimeException when called.
 * Because the no-argument constructor is the only one, a subclass constructor chains to it and
 * throws as well.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public abstract class AbstractHttpConnection implements LegacyConnection {

    public AbstractHttpConnection() {
        throw new RuntimeException("Stub!");
    }


    @Override
    public LegacyTarget receiveResponse() throws LegacyHttpException, IOException {
        throw new RuntimeException("Stub!");
    }


    public StreamParser getRequestHeaders() {
        throw new RuntimeException("Stub!");
    }


    public StreamFactory getResponseHeaders() {
        throw new RuntimeException("Stub!");
    }


    public LegacyResponseFactory getRoute() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Takes an input source, a response factory and parameters, and returns a Parser; its body
     * throws RuntimeException.
     */
    public Parser readResponse(InputSource inputSource, LegacyResponseFactory executor, ParameterBag params) {
        throw new RuntimeException("Stub!");
    }


    public LegacyOutputHandler bindHandler(MetricSink sink, ParameterBag params) {
        throw new RuntimeException("Stub!");
    }


    public void doFlush() throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void flush() throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public ConnectionMetrics getMetrics() {
        throw new RuntimeException("Stub!");
    }


    @Override
    public boolean isStale() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Takes the input source, the metric sink and the parameters together; its body throws
     * RuntimeException.
     */
    public void bind(InputSource inputSource, MetricSink sink, ParameterBag params) {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void writeEntity(LegacyRequest request) throws LegacyHttpException, IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void writeRequestHeader(CallbackHolder requestLine) throws LegacyHttpException, IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void writeRequestBody(LegacyRequest request) throws LegacyHttpException, IOException {
        throw new RuntimeException("Stub!");
    }


    /**
     * The only abstract member, so every concrete subclass must define it; its signature declares
     * IllegalStateException.
     */
    public abstract void assertOpen() throws IllegalStateException;
}
