/*
 * Deprecated response reader typed to String; both its constructor and handleResponse always throw
 * a RuntimeException.
 */
package unnamed;

import java.io.IOException;

/** @deprecated */
@Deprecated
public class StringResponseHandler2 implements ResponseReader<String> {

    public StringResponseHandler2() {
        throw new RuntimeException("Stub!");
    }


    @Override
    public String handleResponse(final Request4 response) throws HttpStatusException, IOException {
        throw new RuntimeException("Stub!");
    }
}
