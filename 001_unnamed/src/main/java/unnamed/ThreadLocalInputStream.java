/*
 * Reads from whichever InputStream the calling thread has installed, so one shared object can
 * serve a different source per thread.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ThreadLocalInputStream extends InputStream {
    /**
     * A thread started later copies its parent's current stream when it is created.
     */
    public final InheritableThreadLocal<InputStream> inputStream = new InheritableThreadLocal<>();

    /**
     * Returns the previous stream so the caller can restore it afterward.
     */
    public InputStream swapInputStream(InputStream newInputStream) {
        InputStream oldInputStream = this.inputStream.get();
        this.inputStream.set(newInputStream);
        return oldInputStream;
    }

    @Override
    public int read() throws IOException {
        InputStream inputStream = this.inputStream.get();
        if (inputStream != null) {
            return inputStream.read();
        }
        // With no stream for this thread, read reports end of stream.
        return -1;
    }

    @Override
    public void close() throws IOException {
        // Only the calling thread's stream is closed.
        LUa.close(this.inputStream.get());
    }
}
