package unnamed;

/**
 * Implementations may throw any Throwable; callers must catch or propagate it.
 */
@FunctionalInterface
public interface Cancellable {

    /**
     * Cancel the resource.
     *
     * @throws Throwable on error cancelling the resource
     */
    void cancel() throws Throwable;
}
