/*
 * Adapts an ErrorHandler to the IoConsumer interface, so each accepted value reaches the handler's
 * handleIoException.
 */
package unnamed;

import java.io.IOException;

public final class ErrorRelay implements IoConsumer {

    private final ErrorHandler delegate;

    public ErrorRelay(ErrorHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public IoConsumer andThen(IoConsumer after) {
        return IoConsumerSupport.andThen(this, after);
    }

    @Override
    public final void accept(Object value) throws IOException {
        // The cast needs an IOException; any other value throws ClassCastException.
        delegate.handleIoException((IOException) value);
    }
}
