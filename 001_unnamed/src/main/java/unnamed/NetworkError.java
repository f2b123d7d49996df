/*
 * Exception that always carries the fixed code 1009, with or without a message.
 */
package unnamed;

public class NetworkError extends ErrorCodeException {
    public NetworkError() {
        super(1009);
    }

    public NetworkError(String msg) {
        super(1009, msg);
    }
}
