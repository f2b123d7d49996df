/*
 * Callback taking a Filter, allowed to fail with the checked AppException.
 */
package unnamed;

public interface ThrowingConsumer {
    void accept(Filter t) throws AppException;
}
