package unnamed;

import androidx.annotation.NonNull;

/**
 * Interface that receives a SourceEmitter in its subscribe method.
 *
 * @param <T> the value type
 */
@FunctionalInterface
public interface EmitterConsumer<T> {
    /**
     * Implementations may throw any Throwable, checked exceptions included.
     */
    void subscribe(@NonNull SourceEmitter<T> emitter) throws Throwable;
}
