package unnamed;

/**
 * Stub exception; the constructor always throws.
 */
@Deprecated
public class StubException2 extends Exception {

    /**
     * Creating an instance always fails with a RuntimeException.
     */
    public StubException2(String message) {
        throw new RuntimeException("Stub!");
    }
}
