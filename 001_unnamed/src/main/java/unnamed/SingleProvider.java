package unnamed;

import androidx.annotation.NonNull;

/**
 * Provides a {@link Flowable}.
 *
 * @param <T> the value type
 */
public interface SingleProvider<T> {
    /**
     * Must return a non-null Flowable.
     */
    @NonNull
    Flowable<T> provideSingle();
}
