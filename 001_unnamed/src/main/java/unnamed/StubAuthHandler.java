/*
 * Deprecated authentication callback whose constructor and every method throw a "Stub!"
 * RuntimeException, so creating one fails before any callback, canRetry included, can run.
 */
package unnamed;

@Deprecated
public class StubAuthHandler implements AuthCallback {

    public StubAuthHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onError(AuthTarget tgt, String errorInfo) throws AuthException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean canRetry(Record tag, AuthState authtState) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onResult(Record tag, AuthState authtState) throws AuthException {
        throw new RuntimeException("Stub!");
    }
}
