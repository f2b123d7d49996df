/*
 * Exception type whose constructor always throws, so no instance can be created.
 */
package unnamed;

@Deprecated
public class StubException extends Exception {
    public StubException(String message) {
        throw new RuntimeException("Stub!");
    }
}
