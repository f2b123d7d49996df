package unnamed;

/**
 * Stub exception type; its constructors are not implemented.
 */
@Deprecated
public class RequestException extends ProtocolException {

    /**
     * Every constructor here throws, so no instance is ever created.
     */
    public RequestException(String message, Throwable cause) {
        throw null;
    }


    public RequestException() {
        throw null;
    }


    public RequestException(String message) {
        throw null;
    }

}
