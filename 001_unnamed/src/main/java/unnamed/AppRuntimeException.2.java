package unnamed;

public class AppRuntimeException extends RuntimeException {
    /**
     * A fixed version keeps serialized instances compatible with this class.
     */
    public static final long serialVersionUID = 1L;
}
