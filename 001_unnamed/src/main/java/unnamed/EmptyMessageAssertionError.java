package unnamed;

/**
 * AssertionError that replaces a null detail message with an empty one.
 */
public class EmptyMessageAssertionError extends AssertionError {
	public static final long serialVersionUID = 1L;

	/**
	 * Create an EmptyMessageAssertionError with no detail message.
	 */
	public EmptyMessageAssertionError() {
		// The detail message stays null here.
		super();
	}

	/**
	 * Create an EmptyMessageAssertionError with the given detail message.
	 *
	 * @param message the given detail message, null becomes empty.
	 */
	public EmptyMessageAssertionError(String message) {
		// Null becomes "", so this constructor never leaves a null message.
		super(nullToEmpty(message));
	}

	public static String nullToEmpty(String message) {
		return message == null ? "" : message;
	}
}
