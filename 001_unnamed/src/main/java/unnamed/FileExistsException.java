package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File already exists exception.
 */
public class FileExistsException extends IOException {
	/**
	 * For serialization
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Constructs an {@code FileExistsException} with {@code null}
	 * as its error detail message.
	 */
	public FileExistsException() {
		super();
	}

	/**
	 * Constructs an {@code FileExistsException} with the specified detail message.
	 *
	 * @param message The detail message (which is saved for later retrieval
	 *                by the {@link #getMessage()} method).
	 */
	public FileExistsException(String message) {
		super(message);
	}

	/**
	 * Create an exception using a file object.
	 *
	 * @param file Previously existing file instance
	 */
	public FileExistsException(File file) {
		// Uses the file's toString, e.g. "File /tmp/a.txt exists". A null file gives "File null
		// exists".
		super("File " + file + " exists");
	}
}
