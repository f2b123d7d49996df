package unnamed;

import androidx.annotation.NonNull;

/**
 * A scope that owns {@link ReleasableCache}.
 */
public interface StoreOwner {
    /**
     * Returns owned {@link ReleasableCache}
     */

    @NonNull ReleasableCache getViewModelStore();
}
