/*
 * Checked exception that carries an integer code, set by every constructor, beside an optional
 * message or cause, read back through getCode.
 */
package unnamed;

public class ErrorCodeException extends Exception {

    public int code;
    public ErrorCodeException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCodeException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
