/*
 * Declares a deprecated OutputStream over a MetricSink, with an optional buffer size. Besides the
 * standard write, flush and close overrides, it has steps for flushing the buffer, draining the
 * deflater and finishing. Each constructor and method shown throws RuntimeException, so
 * constructing an instance fails and no write path runs.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class DeflateOutputStream extends OutputStream {

    /**
     * Differs from the one-argument constructor only by the explicit buffSize.
     */
    public DeflateOutputStream(MetricSink sink, int buffSize) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public DeflateOutputStream(MetricSink sink) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void flushBuffer() throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void drainDeflater() throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void close() throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void finish() throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void flush() throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeBuffer(byte[] b, int off, int len) throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void write(int b) throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void write(byte[] b) throws IOException {
        throw new RuntimeException("Stub!");
    }


    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
