package unnamed;

/**
 * The errors the HTTP layer reports in place of a result.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /** A response whose status code counts as a failure (403, 404, 5xx). */
    public static IllegalStateException unknownError() {
        return new IllegalStateException("network error! http response code is 404 or 5xx!");
    }
}
