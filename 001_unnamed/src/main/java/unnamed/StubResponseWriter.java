/*
 * Declares a MetricSink with text, stream and byte writes, flushing and metrics access, yet none
 * of them returns normally. Any subclass constructor must call this constructor, which throws, so
 * code can refer to the type but never construct an instance.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stub base class of a response writer; every method throws a RuntimeException.
 */
@Deprecated
public abstract class StubResponseWriter implements MetricSink {

    public StubResponseWriter() { throw new RuntimeException("Stub!"); }

    @Override
    public void writeText(String data) throws IOException { throw new RuntimeException("Stub!"); }

    public void writeStream(OutputStream data, int contentLength, ParameterBag requestParams) { throw new RuntimeException("Stub!"); }

    @Override
    public void writeResponse(Chain callGraph) throws IOException { throw new RuntimeException("Stub!"); }

    @Override
    public void flush() throws IOException { throw new RuntimeException("Stub!"); }

    public void flushBuffer() throws IOException { throw new RuntimeException("Stub!"); }

    @Override
    public CounterSource getMetrics() { throw new RuntimeException("Stub!"); }

    @Override
    public void write(byte[] b, int off, int len) throws IOException { throw new RuntimeException("Stub!"); }

    @Override
    public void write(byte[] b) throws IOException { throw new RuntimeException("Stub!"); }

    @Override
    public void write(int b) throws IOException { throw new RuntimeException("Stub!"); }
}
