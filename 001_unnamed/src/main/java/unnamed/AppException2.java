package unnamed;

/**
 * Checked exception whose constructors only pass message and cause on to Exception, so both behave
 * as in the base class.
 */
public class AppException2 extends Exception {
    /**
     * Constant representing the UID for serialisation.
     */
    public static final long serialVersionUID = 894798122053539238L;

    public AppException2() {
    }

    /**
     * @param message Detail message
     */
    public AppException2(String message) {
        super(message);
    }

    /**
     * @param message Detail message
     * @param cause Reference to exception
     */
    public AppException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause Reference to exception
     */
    public AppException2(Throwable cause) {
        super(cause);
    }

}
