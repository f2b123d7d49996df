/*
 * close() swaps the wrapped stream for a shared closed sink instead of closing it, so the
 * underlying stream stays open.
 */
package unnamed;

import java.io.OutputStream;

/**
 * 关闭时不关闭底层流，而是改为指向已关闭的流的 OutputStream。
 */
public class DiscardCloseOutputStream extends HookedOutputStream {

    public DiscardCloseOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() {
        out = ClosedSinkStream.INSTANCE;
    }
}
