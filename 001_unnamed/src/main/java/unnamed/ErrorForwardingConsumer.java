/*
 * Adapts a HookedOutputStream to IoConsumer: each accepted object is cast to IOException and
 * passed to propagateIoException. Chaining with andThen is delegated to IoConsumerDefaults.
 */
package unnamed;

import java.io.IOException;

public final class ErrorForwardingConsumer implements IoConsumer {

    private final HookedOutputStream errorHandler;

    public ErrorForwardingConsumer(HookedOutputStream errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public IoConsumer andThen(IoConsumer next) {
        return IoConsumerDefaults.andThen(this, next);
    }

    @Override
    public final void accept(Object ioException) throws IOException {
        // An argument that is not an IOException fails the cast with ClassCastException before it
        // reaches the handler.
        errorHandler.propagateIoException((IOException) ioException);
    }

}
