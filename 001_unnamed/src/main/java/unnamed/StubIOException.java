/*
 * Deprecated IOException subclass whose constructor always throws a RuntimeException instead of
 * creating the exception.
 */
package unnamed;

import java.io.IOException;

/** @deprecated */
@Deprecated
public class StubIOException extends IOException {

    public StubIOException(String detailMessage) {
        throw new RuntimeException("Stub!");
    }
}
