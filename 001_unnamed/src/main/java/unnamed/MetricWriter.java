/*
 * Implements MetricSink by throwing RuntimeException("Stub!") from the constructor and from each
 * method, including the three write overloads. The type can therefore be named and compiled
 * against, but an instance can never be created.
 */
package unnamed;

import java.io.IOException;

/**
 * Stub class; the constructor and every method throw.
 */
@Deprecated
public class MetricWriter implements MetricSink {
    /**
     * The arguments are never stored; the unchecked exception leaves before any state is set.
     */
    public MetricWriter(MetricSink other, ProtoWriter writer) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void writeString(String value) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void writeItem(Chain item) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void flush() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public CounterSource getMetrics() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void write(int oneByte) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
