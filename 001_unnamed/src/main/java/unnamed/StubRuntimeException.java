/*
 * Deprecated placeholder exception. Each constructor and getCause throw a RuntimeException with
 * the message "Stub!", so no instance is ever handed to a caller.
 */
package unnamed;

@Deprecated
public class StubRuntimeException extends RuntimeException {
    public StubRuntimeException() {
        throw new RuntimeException("Stub!");
    }

    public StubRuntimeException(String detailMessage) {

        throw new RuntimeException("Stub!");

    }

    public StubRuntimeException(Throwable throwable) {

        throw new RuntimeException("Stub!");

    }

    public StubRuntimeException(String detailMessage, Throwable throwable) {

        throw new RuntimeException("Stub!");

    }

    @Override
    public Throwable getCause() {

        throw new RuntimeException("Stub!");

    }

    /**
     * Never assigned by any constructor, since each one throws first.
     */
    public Throwable cause;

}
