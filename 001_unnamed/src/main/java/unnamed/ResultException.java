/*
 * Checked exception with the three usual Exception constructors: no arguments, a message, and a
 * message with a cause.
 */
package unnamed;

public class ResultException extends Exception {

    public static final long serialVersionUID = 1L;

    public ResultException() {
    }

    public ResultException(String message) {
        super(message);
    }

    public ResultException(String message, Throwable cause) {
        super(message, cause);
    }
}
