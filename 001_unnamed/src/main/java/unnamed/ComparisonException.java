/*
 * Assertion failure that keeps the expected and actual strings and builds its message on demand,
 * passing both with a context length of 20 to DiffFormatter to shorten the base message.
 */
package unnamed;

public class ComparisonException extends EmptyMessageAssertionError {
    public static final long serialVersionUID = 1;
    public String fActual;
    public String fExpected;
    public static final int MAX_CONTEXT_LENGTH = 20;

    public ComparisonException(String message, String expected, String actual) {
        super(message);
        this.fExpected = expected;
        this.fActual = actual;
    }

    @Override
    public String getMessage() {
        // Recomputed on every call, so later changes to fExpected or fActual show up in the
        // message.
        return new DiffFormatter(MAX_CONTEXT_LENGTH, this.fExpected, this.fActual).compact(super.getMessage());
    }

    public String getActual() {
        return this.fActual;
    }

    public String getExpected() {
        return this.fExpected;
    }
}
