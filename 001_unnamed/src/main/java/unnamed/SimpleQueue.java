/*
 * Redeclares BiQueue's poll only to mark its result @Nullable.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface SimpleQueue<T> extends BiQueue<T> {
    @Override
    @Nullable
    T poll();
}
