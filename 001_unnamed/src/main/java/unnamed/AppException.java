/*
 * A checked exception that has no message or cause and only a no-argument constructor.
 */
package unnamed;

public class AppException extends Exception {
    public static final long serialVersionUID = 1L;

    public AppException() {
        super();
    }
}
