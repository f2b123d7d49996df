/*
 * Wraps an input stream so that it is closed as soon as a read reports end of stream (-1), as well
 * as on an explicit close or on finalization.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Closes the wrapped stream once the end of the stream is reached.
 */
public class EofClosingInputStream extends HookedInputStream {
    
    public EofClosingInputStream(InputStream inputStream) {
        super(inputStream);
    }
    
    @Override
    public void afterRead(int readResult) throws IOException {
        if (readResult == -1) {
            close();
        }
    }
    
    @Override
    public void close() throws IOException {
        this.in.close();
        // Swapping in the shared closed stream sends later reads and repeated close calls, such as
        // the one from finalize, to it instead of the stream already closed.
        this.in = ClosedStreams.INSTANCE;
    }
    
    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
