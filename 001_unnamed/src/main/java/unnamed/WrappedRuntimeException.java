/*
 * Unchecked exception offering the message, cause, and message-plus-cause constructors, each
 * passing straight to RuntimeException.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds.
     */
    public static final long serialVersionUID = -2912559384646531479L;

    public WrappedRuntimeException(String message) {
        super(message);
    }

    public WrappedRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public WrappedRuntimeException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
