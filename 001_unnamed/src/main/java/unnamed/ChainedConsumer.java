/*
 * IoConsumer that passes each accepted value through a function and then a consumer, both through
 * FunctionalHelper.acceptThen. andThen chains a further consumer through IoConsumerDefaults.
 */
package unnamed;

import java.io.IOException;

/**
 * {@link IoConsumer} combining a function with a consumer.
 */
public final class ChainedConsumer implements IoConsumer {
    private final IoFunction primary;
    private final IoConsumer secondary;

    public ChainedConsumer(final IoFunction primary, final IoConsumer secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public IoConsumer andThen(IoConsumer after) {
        return IoConsumerDefaults.andThen(this, after);
    }

    @Override
    public final void accept(Object value) throws IOException {
        // Any IOException from acceptThen reaches the caller unchanged.
        FunctionalHelper.acceptThen(primary, secondary, value);
    }
}
