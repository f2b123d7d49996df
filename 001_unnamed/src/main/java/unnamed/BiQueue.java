/*
 * Queue contract for non-null items that can also take two items in one offerPair call; poll may
 * throw.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BiQueue<T> {
    boolean offer(@NonNull T t);

    boolean offerPair(@NonNull T oldItem, @NonNull T addedItem);

    @Nullable
    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
