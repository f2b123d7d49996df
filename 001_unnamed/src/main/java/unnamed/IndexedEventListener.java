/*
 * Nested callback contracts: each receives a priority value plus a non-null listener or handler.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface IndexedEventListener {

    void onEvent(int priority, @NonNull IndexedEventListener.Listener event);

    interface Listener {
        void onEvent(int nextPriority, @NonNull ItemFragmentCallback.Handler compat);
    }
}
