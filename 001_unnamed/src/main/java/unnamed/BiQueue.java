package unnamed;

import androidx.annotation.NonNull;

public interface BiQueue<T> {
    boolean offer(@NonNull T t);

    /**
     * Offers both items in one call. Neither may be null.
     */
    boolean offerPair(@NonNull T oldItem, @NonNull T addedItem);

    /**
     * May return null and may throw.
     */
    @Nullable2
    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
