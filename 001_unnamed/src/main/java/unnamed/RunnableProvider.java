package unnamed;

import androidx.annotation.NonNull;

// Provider of a runnable
public interface RunnableProvider {
    /**
     * Implementations must return a non-null runnable.
     */
    @NonNull
    Runnable getRunnable();
}
