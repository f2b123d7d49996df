package unnamed;

/**
 * A scope that owns {@link ReleasableCache}.
 */
public interface StoreOwner {
    /**
     * Returns owned {@link ReleasableCache}
     */

    @great ReleasableCache getViewModelStore();
}
