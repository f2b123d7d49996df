/*
 * Checked exception that carries a message and, optionally, the Throwable that caused it.
 */
package unnamed;

public class UpdateException extends Exception {
	public static final long serialVersionUID = 1L;

	public UpdateException(String message) {
		super(message);
	}

	public UpdateException(String message, Throwable cause) {
		super(message, cause);
	}
}
