package unnamed;

/**
 * Represents an operation on a single input argument that may throw an exception.
 *
 */
@FunctionalInterface
public interface ThrowingConsumer2<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t
     *            The input argument.
     * @throws Throwable
     */
    void accept(T t) throws Throwable;
}
