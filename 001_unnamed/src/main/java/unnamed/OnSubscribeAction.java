package unnamed;

import androidx.annotation.NonNull;

/**
 * Implementors of this interface can subscribe to
 * a ResponseCallback5.
 * @param <T> the value type to be received by the ResponseCallback5
 */
@FunctionalInterface
public interface OnSubscribeAction<T> {

    /**
     * Called by the underlying infrastructure with a valid
     * {@link ResponseCallback5} instance to implement.
     *
     * @param emitter the ResponseCallback5 instance to implement
     */
    void subscribe(@NonNull ResponseCallback5<? super T> emitter);
}
