/*
 * Declares a deprecated IOException subtype with constructors for no argument, a message, a cause,
 * or both. Every constructor throws RuntimeException, so trying to create one raises that instead.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class IoErrorException extends IOException {

    public IoErrorException() {
        throw new RuntimeException("Stub!");
    }


    public IoErrorException(String detailMessage) {
        throw new RuntimeException("Stub!");
    }


    public IoErrorException(Throwable throwable) {
        throw new RuntimeException("Stub!");
    }


    public IoErrorException(String detailMessage, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

}
