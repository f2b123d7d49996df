/*
 * Unchecked exception carrying an optional message and cause, both handed straight to
 * RuntimeException.
 */
package unnamed;

public class ApiException3 extends RuntimeException {
    public ApiException3() {
    }

    public ApiException3(String message) {
        super(message);
    }

    public ApiException3(String message, Throwable cause) {
        super(message, cause);
    }
}
